package com.cylafen.enhr;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cylafen.dict.model.WordModel;

import roboguice.inject.InjectView;

/**
 * One dictionary entry, given by its _id under DETAIL_MODEL_ID: it can be spoken and added to the
 * favourites.
 */
public class DetailActivity extends BaseActivity {

	@InjectView(R.id.wordText)      TextView wordText;
	@InjectView(R.id.meaningText)   TextView meaningText;
	@InjectView(R.id.favButton)     Button favButton;
	@InjectView(R.id.speakButton)   Button speakButton;
	@InjectView(R.id.speakToButton) Button speakToButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFootScreen(R.layout.detail, I_NULL);
		initWordService();
		final WordModel word = wordService.getById(getIntent().getIntExtra(DETAIL_MODEL_ID, 0));
		wordText.setText(word.langFrom);
		meaningText.setText(Html.fromHtml(word.langTo));

		soundMessageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(SOUND_DOWNLOAD_ERROR.equals(msg.obj)){
					Toast.makeText(DetailActivity.this, R.string.sound_error, Toast.LENGTH_SHORT).show();
				}
			}
		};
		favButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wordService.addToFav(word.id);
				Toast.makeText(DetailActivity.this, R.string.fav_added, Toast.LENGTH_SHORT).show();
			}
		});
		speakButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new SpeechTask().execute(getPlayUrl(word.langFrom));
			}
		});
		speakToButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new SpeechTask().execute(getPlayToUrl(word.pronunceLangTo));
			}
		});
	}
}
