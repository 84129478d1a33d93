package com.cylafen.enhr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cylafen.dict.model.WordService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class DetailActivityTest extends AppTest {

	DetailActivity openFromSearch(String keyword) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.searchText.setText(keyword);
		shadowOf(main.wordList).performItemClick(0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	@Test
	public void rowOpensParsedEntryThatBecomesFavourite() {
		DetailActivity detail = openFromSearch("dog");
		assertEquals("dog", detail.wordText.getText().toString());
		assertEquals("pas \nThe dog barks. — Pas laje.", detail.meaningText.getText().toString());
		detail.favButton.performClick();
		assertEquals(app.getString(R.string.fav_added), ShadowToast.getTextOfLatestToast());
		assertEquals("dog", new WordService(app, "words").getFav().get(0).langFrom);

		detail.footFav.performClick();
		assertFalse(detail.isFinishing());
		detail.footSearchButton.performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void speechPlaysOrTellsTheError() {
		DetailActivity detail = openFromSearch("hello");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
				"http://translate.google.cn/translate_tts?ie=UTF-8&&tl=hr&&q=zdravo&&total=1&idx=0&client=t"),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		detail.speakToButton.performClick();
		idle();
		assertTrue(detail.mediaPlayer.isPlaying());
		assertNull(ShadowToast.getLatestToast());

		detail.speakButton.performClick();
		idle();
		assertEquals(app.getString(R.string.sound_error), ShadowToast.getTextOfLatestToast());
	}
}
