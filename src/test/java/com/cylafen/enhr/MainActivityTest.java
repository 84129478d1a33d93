package com.cylafen.enhr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends AppTest {

	/** Android's start of the app, as the README runs it: the launcher installs and lists. */
	@Test
	public void launcherStartInstallsAndLists() throws Exception {
		new File(dbPath).delete();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity main = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch).setup().get();
		System.out.println(headwords(main.wordList));
		assertTrue(new File(dbPath).exists());
		assertEquals(14, headwords(main.wordList).size());
		assertEquals("jabuka An apple a day. — Jabuka na dan.", column(main.wordList, android.R.id.text2).get(0));
		assertEquals("zima A cold winter is coming soon. — Uskoro dolazi", column(main.wordList, android.R.id.text2).get(13));
		assertEquals("English", main.langButton.getText().toString());
	}

	@Test
	public void prefixListsMatchingRowsOfTheChosenDirection() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.searchText.setText("ho");
		assertEquals(Arrays.asList("hot", "house", "household"), headwords(main.wordList));
		main.langButton.performClick();
		assertEquals("Croatian", main.langButton.getText().toString());
		main.searchText.setText("ku");
		assertEquals(Arrays.asList("kuća", "kućanstvo"), headwords(main.wordList));
		main.searchText.setText("it's");
		assertEquals(0, main.wordList.getAdapter().getCount());
		main.langButton.performClick();
		main.searchText.setText("");
		assertEquals("apple", headwords(main.wordList).get(0));
	}

	@Test
	public void lastSearchAndDirectionComeBackOnNewStart() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.langButton.performClick();
		main.searchText.setText("pa");
		main.finish();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("pa", again.searchText.getText().toString());
		assertEquals(Arrays.asList("pas"), headwords(again.wordList));
	}

	@Test
	public void footerStartsTheChosenScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(main);
		main.footSearchButton.performClick();
		assertNull(shadow.getNextStartedActivity());
		main.footGSearch.performClick();
		assertEquals(GSearchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		main.footFav.performClick();
		assertEquals(FavActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		main.footBing.performClick();
		assertEquals(BingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
