package com.cylafen.enhr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.cylafen.dict.model.WordService;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FavActivityTest extends AppTest {

	@Test
	public void listsTheDirectionsFavouritesAndLongPressRemoves() {
		WordService words = new WordService(app, "words");
		words.addToFav(5);
		words.addToFav(1);
		new WordService(app, "words2").addToFav(2);
		ActivityController<FavActivity> controller = Robolectric.buildActivity(FavActivity.class).setup();
		FavActivity fav = controller.get();
		assertEquals(Arrays.asList("apple", "dog"), headwords(fav.wordList));

		shadowOf(fav.wordList).performItemClick(1);
		assertEquals(5, shadowOf(fav).getNextStartedActivity().getIntExtra(BaseActivity.DETAIL_MODEL_ID, 0));
		fav.wordList.getOnItemLongClickListener().onItemLongClick(fav.wordList, null, 0, 0);
		assertEquals(Arrays.asList("dog"), headwords(fav.wordList));
		assertEquals(1, words.getFav().size());

		words.addToFav(3);
		controller.pause().resume();
		assertEquals(Arrays.asList("bread", "dog"), headwords(fav.wordList));
	}
}
