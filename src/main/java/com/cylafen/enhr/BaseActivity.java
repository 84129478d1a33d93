/*
 * Serves as the shared base for the app's screens. It keeps the last search and the chosen
 * language in the default SharedPreferences, picks the WordService table from that language, fills
 * entry lists, marks and wires a four-button footer, adds the ad view, parses a translation JSON
 * array into a TranslateResult and plays speech audio off the main thread. A screen calls
 * setFootScreen first: the footer methods use the injected buttons, which belong to the layout set
 * there. CURRENT_LANG drives both the table choice and the speech URLs. SpeechTask reports through
 * soundMessageHandler, which a subclass must set before running it.
 */
package com.cylafen.enhr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.cylafen.dict.model.Dict;
import com.cylafen.dict.model.TranslateResult;
import com.cylafen.dict.model.WordModel;
import com.cylafen.dict.model.WordService;
import com.cylafen.enhr.Languages.Language;
import com.cylafen.utils.HtmlHelper;
import com.kyview.AdViewLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class BaseActivity extends RoboActivity {
	
	/**
	 * Length cap for the translation shown in each list row, counted after HTML tags are removed.
	 */
	static final int ITEM_TXT_LENGTH = 50;
	
	static final String LAST_SEARCH = "last_search";
	
	static final String CONFIG_LANG = "CONFIG_LANG";
	
	static final String FROM = "from";
	
	static final String TO = "to";
	
	static final String JSON_STRING = "json-string";

	/**
	 * Takes two %s values in order: the language short name, then the URL-encoded text.
	 */
	public static String GOOGLE_API_URL = "http://translate.google.cn/translate_tts?ie=UTF-8&&tl=%s&&q=%s&&total=1&idx=0&client=t";
	
	static String PROGRESS_START = "PROGRESS_START";
	
	static String PROGRESS_END = "PROGRESS_END";
	
	static String UPDATE_UI = "UPDATE_UI";
	
	static String SEARCH_COMPLETE = "SEARCH_COMPLETE";
	
	public static String SEARCH_DICT_COMPLETE = "SEARCH_DICT_COMPLETE";
	
	static String SEARCH_UNCOMPLETE = "SEARCH_UNCOMPLETE";
	
	static String DB_INSTALL_COMLETE = "DB_INSTALL_COMPLETE";
	
	static String DETAIL_MODEL_ID = "DETAIL_MODEL_ID";
	
	static String SOUND_DOWNLOAD_COMPLETE = "SOUND_DOWNLOAD_COMPLETE";
	
	static String SOUND_DOWNLOAD_ERROR = "SOUND_DOWNLOAD_ERROR";
	
	public static String WORD_TABLE_NAME = "words";
	
	/**
	 * Table used whenever the configured language is not LANG_FROM.
	 */
	public static String WORD_TABLE_NAME_2 = "words2";
	
	WordService wordService;
	
	public MediaPlayer mediaPlayer ;
	
	public Handler soundMessageHandler;
	
	@InjectView(R.id.footSearch)  ImageButton footSearchButton;
	@InjectView(R.id.footGSearch) ImageButton footGSearch;
	@InjectView(R.id.footFav)     ImageButton footFav;
	@InjectView(R.id.footBing)    ImageButton footBing;
	
	/**
	 * Footer indexes for activeButton and setFootButtonClickListener. I_NULL marks a screen
	 * outside the footer, so for it activeButton highlights nothing and most buttons keep it open.
	 */
	public int I_LOCAL = 0;
	public int I_BING = 1;
	public int I_GOOGLE = 2;
	public int I_FAV = 3;
	public int I_NULL = -1;

	/**
	 * Holds the LANG_FROM short name until initWordService reads the saved setting.
	 */
	public String CURRENT_LANG = Language.LANG_FROM.getShortName();

	String ADVIEW_KEY = "ADVIEW_KEY_PLACEHOLDER";
	
	/**
	 * commit writes synchronously, so a following getLastSearch sees the new value.
	 */
	public void setLastSearch(String lastSearch) {
		SharedPreferences config = PreferenceManager
				.getDefaultSharedPreferences(this);
		Editor editor = config.edit();
		editor.putString(LAST_SEARCH, lastSearch);
		editor.commit();
	}
	
	/**
	 * The one-argument URLEncoder.encode uses the platform default charset. For example, "good
	 * day" becomes "good+day" in the q parameter.
	 */
	public String getPlayUrl(String text) {
		return String.format(GOOGLE_API_URL, CURRENT_LANG,URLEncoder.encode(text));
	}
	
	/**
	 * Speaks in the other language of the pair, the one Languages.getOtherShortName returns for
	 * CURRENT_LANG.
	 */
	public String getPlayToUrl(String text) {
		return String.format(GOOGLE_API_URL, Languages.getOtherShortName(CURRENT_LANG),URLEncoder.encode(text));
	}
	
	public void updateButton(Button button,Language lang,boolean btn){
		lang.configureButton(this, button);
	}
	
	/**
	 * A short name that matches neither language leaves the background unchanged.
	 */
	public void updateButton(Button button,String shortName){
		if(shortName.equals(Language.LANG_FROM.getShortName())){
			button.setBackgroundResource(R.drawable.flag_from);
		}else if(shortName.equals(Language.LANG_TO.getShortName())){
			button.setBackgroundResource(R.drawable.flag_to);
		}
	}
	
	public String getLastSearch() {
		SharedPreferences config = PreferenceManager
				.getDefaultSharedPreferences(this);
		return config.getString(LAST_SEARCH, "");
	}
	
	//改变底部导航条的透明状态
	public void activeButton(int id){
		// Clearing all four first leaves exactly one button highlighted; an index that matches
		// none, such as I_NULL, leaves all of them transparent.
		allTransparent();
		if(id == I_LOCAL){
			footSearchButton.setBackgroundColor(getResources().getColor(R.color.c_jblue));
		}else if(id == I_GOOGLE){
			footGSearch.setBackgroundColor(getResources().getColor(R.color.c_jblue));
		}else if(id == I_BING){
			footBing.setBackgroundColor(getResources().getColor(R.color.c_jblue));
		}else if(id == I_FAV){
			footFav.setBackgroundColor(getResources().getColor(R.color.c_jblue));
		}
	}
	
	public void allTransparent(){
		footSearchButton.setBackgroundColor(Color.TRANSPARENT);
		footGSearch.setBackgroundColor(Color.TRANSPARENT);
		footFav.setBackgroundColor(Color.TRANSPARENT);
		footBing.setBackgroundColor(Color.TRANSPARENT);
	}

	protected void saveLangToConfig(String langString){
		 SharedPreferences config = PreferenceManager
		    .getDefaultSharedPreferences(this);
		 Editor editor = config.edit();
		 editor.putString(CONFIG_LANG, langString);
		 editor.commit();
	}
	
	/**
	 * Falls back to the LANG_FROM short name when nothing has been saved.
	 */
	public String getConfigLang(){
		SharedPreferences config = PreferenceManager
			  .getDefaultSharedPreferences(this);
	    return config.getString(CONFIG_LANG, Language.LANG_FROM.getShortName());
		 
	}
	
	/**
	 * Must run before wordService is used. It rereads the setting on each call, so it can be
	 * called again after saveLangToConfig to switch tables.
	 */
	public void initWordService(){
		CURRENT_LANG = getConfigLang();
		if(CURRENT_LANG.equals(Language.LANG_FROM.getShortName())){
			wordService = new WordService(this,WORD_TABLE_NAME);
		}else{
			wordService = new WordService(this,WORD_TABLE_NAME_2);
		}
	}
	
	/**
	 * Lists the entries, each row with the headword and the translation cut to ITEM_TXT_LENGTH. A
	 * tap on a row opens the entry in DetailActivity.
	 */
	public void showWords(ListView listView, final List<WordModel> words){
		// Rows are built in the order of words, so a clicked position maps straight back to
		// words.get(position).
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for(WordModel word : words){
			Map<String, String> row = new HashMap<String, String>();
			// Tags are removed before the cut so markup does not use up the limit; an 80-character
			// plain translation shows its first 50 characters.
			String trans = HtmlHelper.delHTMLTag(word.langTo);
			row.put(FROM, word.langFrom);
			row.put(TO, trans.length() > ITEM_TXT_LENGTH ? trans.substring(0, ITEM_TXT_LENGTH) : trans);
			rows.add(row);
		}
		listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[]{FROM, TO}, new int[]{android.R.id.text1, android.R.id.text2}));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(BaseActivity.this, DetailActivity.class);
				// Hands DetailActivity the entry id, not the list position.
				intent.putExtra(DETAIL_MODEL_ID, words.get(position).id);
				startActivity(intent);
			}
		});
	}
	
	public boolean isTablet(){
	    // Compares the size bits of screenLayout, so both large and xlarge screens count as
	    // tablets.
	    return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	public void initAdLayout(){
		 // The current layout must contain adLayout; otherwise findViewById returns null and
		 // addView throws.
		 RelativeLayout adLayout=findViewById(R.id.adLayout);
		  
	     AdViewLayout adViewLayout = new AdViewLayout(this, "com.cylafen.enhr");
	     adLayout.addView(adViewLayout);
	     adLayout.invalidate();    
	}
	
	/**
	 * Shows the screen's layout with the footer marked and wired for currentIndex, and the ad.
	 */
	protected void setFootScreen(int layoutId, int currentIndex){
		setContentView(layoutId);
		activeButton(currentIndex);
		setFootButtonClickListener(currentIndex);
		initAdLayout();
	}
	
	/**
	 * A button does nothing on its own screen and otherwise starts that screen. The search button
	 * then finishes the current one in every case, including I_NULL, while the other three keep an
	 * I_NULL screen on the back stack.
	 */
	protected void setFootButtonClickListener(final int currentIndex){
		footSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentIndex != I_LOCAL){
					Intent intent = new Intent();
					intent.setClass(BaseActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
				//else do nothting
			}
		});
		
		footGSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentIndex != I_GOOGLE){
					Intent intent = new Intent();
					intent.setClass(BaseActivity.this,GSearchActivity.class );
					startActivity(intent);
					if(currentIndex != I_NULL)
						finish();
				}
				//else do nothting
			}
		});
		
		footFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentIndex != I_FAV){
					Intent intent = new Intent();
					intent.setClass(BaseActivity.this,FavActivity.class );
					startActivity(intent);
					if(currentIndex != I_NULL)
						finish();
				}
				//do nothing
			}
		});
		
		footBing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentIndex != I_BING){
					Intent intent = new Intent();
					intent.setClass(BaseActivity.this,BingActivity.class );
					startActivity(intent);
					if(currentIndex != I_NULL)
						finish();
				}
			}
		});
	}
	
	//Convenience method of json string ...
	public static TranslateResult convertJsonStringToTranslateResultV3(String jsonString){
		
		// Reads a nested JSON array by position. [0][0] holds the translation and the original,
		// [0][1] the phonetics, [1] the related terms per part of speech, [12] the definitions and
		// [13][0] the example sentences. Fields that cannot be read stay at the defaults of a new
		// TranslateResult.
		TranslateResult translateResult = new TranslateResult();
		
		try{
			JSONArray jsonArray = new JSONArray(jsonString);
			JSONArray rootArray = jsonArray.getJSONArray(0);
			JSONArray meaningArr = rootArray.getJSONArray(0);
			translateResult.trans = meaningArr.getString(0);
			translateResult.orign = meaningArr.getString(1);
	
			// Phonetics are read only when the root has a second element, and each of the two has
			// its own try so one missing index does not lose the other.
			if(rootArray.length() >= 2){
				JSONArray phoneticArr = rootArray.getJSONArray(1);
				try{
					translateResult.phonetic = phoneticArr.getString(2);
				}catch(Exception ex){
					ex.printStackTrace();
				}
	
				try{
					translateResult.phonetic2 = phoneticArr.getString(3);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			
	//		capture all related words
			try{
				JSONArray relatedResultsArr = jsonArray.getJSONArray(1);
		
				if(relatedResultsArr != null)
				for(int i = 0; i < relatedResultsArr.length() ; i++){
					JSONArray relateResultItem = relatedResultsArr.getJSONArray(i);
			
					Dict dict = new Dict();
					dict.pos = relateResultItem.getString(0);
					
					StringBuffer sbTerms = new StringBuffer();
					// Items with fewer than four elements keep an empty terms string, but their
					// part of speech is still added.
					if(relateResultItem.length() >= 4){
						JSONArray termArr = relateResultItem.getJSONArray(2);
						for(int j = 0 ; j < termArr.length() ; j++){
							StringBuffer sb = new StringBuffer();
							JSONArray termItemArr = termArr.getJSONArray(j);
							String relatedTrans = termItemArr.getString(0);
							
							sb.append(relatedTrans);
							// Joins the first element of each term with commas, so terms a, b, c
							// give "a, b, c" with no trailing separator.
							if(j < termArr.length()-1){
								sb.append(", ");
							}
							sbTerms.append(sb.toString());
						}  
					}
					dict.terms = sbTerms.toString();
					translateResult.dicts.add(dict);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
			// Unlike the parts around it, this has no try of its own: a missing index 12 jumps to
			// the outer catch, and the examples are never parsed.
			JSONArray definitionArray = jsonArray.getJSONArray(12);
			
			StringBuffer sb = new StringBuffer();
			for(int i = 0 ; i < definitionArray.length() ; i++){
				JSONArray definitionItemArr = definitionArray.getJSONArray(i);
	
				String pos = definitionItemArr.getString(0);
				// Each definition group renders as, e.g., "<strong>noun</strong><br />meaning<br
				// /><font color='#666666'>example</font><br /><br />"; the grey part appears only
				// when the term has a third element.
				sb.append("<strong>");
				sb.append(pos);
				sb.append("</strong>");
				sb.append("<br />");
				JSONArray termArr = definitionItemArr.getJSONArray(1);
				for(int j = 0 ; j < termArr.length() ;j++){
					JSONArray termItemArr = termArr.getJSONArray(j);
					sb.append(termItemArr.getString(0));
					sb.append("<br />");
					if(termItemArr.length() >= 3){
						sb.append("<font color='#666666'>");
						sb.append(termItemArr.getString(2));
						sb.append("</font>");
					}
					
					sb.append("<br />");
					sb.append("<br />");
				}
			}
			translateResult.definitions = sb.toString();
			
			
			try{
				// At most the first five examples are kept, each added both to sentenceArr and to
				// the HTML string.
				JSONArray exampleArrV1 = jsonArray.getJSONArray(13);
				JSONArray exampleArr = exampleArrV1.getJSONArray(0);
				StringBuffer sbExampleBuffer = new StringBuffer();
				
	//			only limit example count to show.
				for(int i = 0 ; i < (exampleArr.length() > 5 ? 5 : exampleArr.length()) ; i++){
					JSONArray exampleItemArr = exampleArr.getJSONArray(i);
					
					String sentence = exampleItemArr.getString(0);
					sbExampleBuffer.append(sentence);
					translateResult.sentenceArr.add(sentence);
					
					sbExampleBuffer.append("<br />");
					sbExampleBuffer.append("<br />");
				}
				String sentences = sbExampleBuffer.toString();
				// Recolours the bold keyword marks that the examples already contain, by wrapping
				// their text in a font tag.
				sentences = sentences.replace("<b>", "<b><font color='#FF297E'>");
				sentences = sentences.replace("</b>", "</font></b>");
				translateResult.sentences = sentences;
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		
		return translateResult;
	}
	
	/**
	 * Runs on a worker thread because prepare() blocks while the audio at params[0] loads. The
	 * outcome goes back as a Message whose obj is SOUND_DOWNLOAD_COMPLETE or SOUND_DOWNLOAD_ERROR.
	 */
	class SpeechTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			
			// Each run replaces the shared mediaPlayer field with a new player.
			mediaPlayer  =  new MediaPlayer();
			
			try{
				mediaPlayer.setDataSource(params[0]);
				mediaPlayer.prepare();
				mediaPlayer.start();
				
				// Sent after start() returns, so "complete" means playback has begun, not
				// finished.
				Message msg = Message.obtain();
				msg.obj = SOUND_DOWNLOAD_COMPLETE;
				soundMessageHandler.sendMessage(msg);
			}catch(Exception ex){
				Message msg = Message.obtain();
				msg.obj = SOUND_DOWNLOAD_ERROR;
				soundMessageHandler.sendMessage(msg);
			}
			
			return null;
		}
		
	}
}
