package com.cylafen.dict.model;

import android.util.Log;

import com.cylafen.utils.HtmlHelper;

public class WordModel {

	public int id;
	public String langFrom;
	public String langTo;
	public String synonym;
	public String pronunceLangTo;
	
	public WordModel(){
		
	}
	
	public WordModel(int _id,String langFrom,String langTo){
		this.id = _id;
		this.langFrom = langFrom;
		this.langTo  = parseLangTo(langTo);
	}
	
	
	/**
	 * Removes the first <k>...</k> block and the one character after it, if any. Puts a break
	 * before each <ex>. Sets pronunceLangTo from the <dtrn> block with tags and "см." removed, or to
	 * the whole text when there is none. An exception returns the text as processed so far.
	 */
	public String parseLangTo(String paramLangTo){
		try{
			if (paramLangTo.indexOf("<k>") != -1) {
				int begin = paramLangTo.indexOf("<k>");
				// 4 is the length of "</k>".
				int end = paramLangTo.indexOf("</k>") + 4;
				if (end <= paramLangTo.length()) {
					String synonym = paramLangTo
							.substring(begin, Math.min(end + 1, paramLangTo.length()));
					paramLangTo = paramLangTo.replace(synonym, "");
				} else {
					Log.v("T", " Out of index:" + paramLangTo);
				}
			}
			paramLangTo = paramLangTo.replace("<ex>", "<br /><ex>");
	
//			pronunce discription
			if(paramLangTo.indexOf("<dtrn>") != -1){
				int begin = paramLangTo.indexOf("<dtrn>");
				// 7 is the length of "</dtrn>".
				int end = paramLangTo.indexOf("</dtrn>") + 7;
				if (end <= paramLangTo.length()) {
					String sound = paramLangTo
							.substring(begin, end);
					pronunceLangTo = HtmlHelper.delHTMLTag(sound);
//					if the string contains "см."
					if(pronunceLangTo.contains("см.")){
						pronunceLangTo = pronunceLangTo.replace("см.", "");
					}
				} else {
					Log.v("T", " Out of index:" + paramLangTo);
				}
			}else{
				pronunceLangTo = paramLangTo;
			}
			 
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return paramLangTo;
	}
	
}
