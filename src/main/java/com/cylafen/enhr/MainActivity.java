package com.cylafen.enhr;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.cylafen.dict.common.DBHelper;
import com.cylafen.enhr.Languages.Language;

import roboguice.inject.InjectView;

/**
 * The launcher: installs the dictionary, then searches it as the user types.
 */
public class MainActivity extends BaseActivity {

	@InjectView(R.id.searchText) EditText searchText;
	@InjectView(R.id.langButton) Button langButton;
	@InjectView(R.id.wordList)   ListView wordList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			new DBHelper(this).createDataBase();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		setFootScreen(R.layout.main, I_LOCAL);
		initWordService();
		showLanguage();

		searchText.setText(getLastSearch());
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				search();
			}
		});
		langButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveLangToConfig(Languages.getOtherShortName(CURRENT_LANG));
				initWordService();
				showLanguage();
				search();
			}
		});
		search();
	}

	void showLanguage(){
		for(Language lang : Language.values()){
			if(lang.getShortName().equals(CURRENT_LANG)){
				updateButton(langButton, lang, true);
			}
		}
	}

	/**
	 * Lists the entries that start with the typed text, or the first ones for an empty field, and
	 * saves the text for the next start.
	 */
	void search(){
		String keyword = searchText.getText().toString().trim();
		setLastSearch(keyword);
		showWords(wordList, keyword.length() == 0 ? wordService.getAll() : wordService.search(keyword));
	}
}
