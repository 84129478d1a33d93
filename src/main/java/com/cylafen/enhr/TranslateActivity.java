package com.cylafen.enhr;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import roboguice.inject.InjectView;

/**
 * Base of the online translation screens: the text goes from the current language to the other in
 * a GET request off the UI thread, and the screen shows the answer as the subclass reads it.
 */
public abstract class TranslateActivity extends BaseActivity {

	@InjectView(R.id.translateText)   EditText translateText;
	@InjectView(R.id.translateButton) Button translateButton;
	@InjectView(R.id.resultText)      TextView resultText;

	abstract int getFootIndex();

	/**
	 * The request for the URL-encoded text, from and to the given language short names.
	 */
	abstract String getRequestUrl(String from, String to, String text);

	/**
	 * What the screen shows for the service's answer; an exception counts as a failed request.
	 */
	abstract CharSequence readAnswer(String answer) throws Exception;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFootScreen(R.layout.translate, getFootIndex());
		translateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = translateText.getText().toString().trim();
				if(text.length() > 0){
					String from = getConfigLang();
					new TranslateTask().execute(getRequestUrl(from, Languages.getOtherShortName(from), URLEncoder.encode(text)));
				}
			}
		});
	}

	class TranslateTask extends AsyncTask<String, String, CharSequence> {

		@Override
		protected CharSequence doInBackground(String... params) {
			try{
				Scanner scanner = new Scanner(new URL(params[0]).openStream(), "UTF-8");
				String answer = scanner.useDelimiter("\\A").next();
				scanner.close();
				return readAnswer(answer);
			}catch(Exception ex){
				ex.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(CharSequence result) {
			if(result == null){
				Toast.makeText(TranslateActivity.this, R.string.translate_failed, Toast.LENGTH_LONG).show();
			}else{
				resultText.setText(result);
			}
		}
	}
}
