package com.cylafen.enhr;

import android.text.Html;

import com.cylafen.dict.model.Dict;
import com.cylafen.dict.model.TranslateResult;

/**
 * Translation by the online Google translate service.
 */
public class GSearchActivity extends TranslateActivity {

	/**
	 * Takes the source and target language short names and then the URL-encoded text.
	 */
	public static String GOOGLE_TRANSLATE_URL = "http://translate.google.cn/translate_a/single?client=t&ie=UTF-8&oe=UTF-8&dt=t&dt=rm&dt=bd&dt=md&dt=ex&sl=%s&tl=%s&q=%s";

	@Override
	int getFootIndex() {
		return I_GOOGLE;
	}

	@Override
	String getRequestUrl(String from, String to, String text) {
		return String.format(GOOGLE_TRANSLATE_URL, from, to, text);
	}

	@Override
	CharSequence readAnswer(String answer) {
		TranslateResult result = convertJsonStringToTranslateResultV3(answer);
		StringBuffer sb = new StringBuffer();
		sb.append("<big>").append(result.trans).append("</big><br />");
		sb.append("[").append(result.phonetic).append("] [").append(result.phonetic2).append("]<br /><br />");
		for(Dict dict : result.dicts){
			sb.append(dict.pos).append(": ").append(dict.terms).append("<br />");
		}
		sb.append("<br />");
		if(result.definitions != null){
			sb.append(result.definitions);
		}
		if(result.sentences != null){
			sb.append(result.sentences);
		}
		return Html.fromHtml(sb.toString());
	}
}
