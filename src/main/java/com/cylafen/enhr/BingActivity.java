package com.cylafen.enhr;

import org.json.JSONTokener;

/**
 * Translation by the online Bing translator, whose answer is the translated text as a JSON string.
 */
public class BingActivity extends TranslateActivity {

	String BING_APP_ID = "BING_APP_ID_PLACEHOLDER";

	/**
	 * Takes the app id, the source and target language short names and then the URL-encoded text.
	 */
	public static String BING_API_URL = "http://api.microsofttranslator.com/V2/Ajax.svc/Translate?appId=%s&from=%s&to=%s&text=%s";

	@Override
	int getFootIndex() {
		return I_BING;
	}

	@Override
	String getRequestUrl(String from, String to, String text) {
		return String.format(BING_API_URL, BING_APP_ID, from, to, text);
	}

	@Override
	CharSequence readAnswer(String answer) throws Exception {
		return (String) new JSONTokener(answer).nextValue();
	}
}
