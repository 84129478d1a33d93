package com.cylafen.enhr;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cylafen.dict.model.WordModel;

import java.util.ArrayList;

import roboguice.inject.InjectView;

/**
 * The favourites of the current direction. A long press removes one.
 */
public class FavActivity extends BaseActivity {

	@InjectView(R.id.wordList) ListView wordList;

	ArrayList<WordModel> favs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFootScreen(R.layout.fav, I_FAV);
		wordList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				wordService.removeFromFav(favs.get(position).id);
				showFavs();
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		showFavs();
	}

	void showFavs(){
		initWordService();
		favs = wordService.getFav();
		showWords(wordList, favs);
	}
}
