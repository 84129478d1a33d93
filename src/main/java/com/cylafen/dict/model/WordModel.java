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
	public String parseLangTo(String text){
		try{
			if (text.indexOf("<k>") != -1) {
				int begin = text.indexOf("<k>");
				// 4 is the length of "</k>".
				int end = text.indexOf("</k>") + 4;
				if (end <= text.length()) {
					String synonym = text
							.substring(begin, Math.min(end + 1, text.length()));
					text = text.replace(synonym, "");
				} else {
					Log.v("T", " Out of index:" + text);
				}
			}
			text = text.replace("<ex>", "<br /><ex>");
	
//			pronunce discription
			if(text.indexOf("<dtrn>") != -1){
				int begin = text.indexOf("<dtrn>");
				// 7 is the length of "</dtrn>".
				int end = text.indexOf("</dtrn>") + 7;
				if (end <= text.length()) {
					String sound = text
							.substring(begin, end);
					pronunceLangTo = HtmlHelper.delHTMLTag(sound);
//					if the string contains "см."
					if(pronunceLangTo.contains("см.")){
						pronunceLangTo = pronunceLangTo.replace("см.", "");
					}
				} else {
					Log.v("T", " Out of index:" + text);
				}
			}else{
				pronunceLangTo = text;
			}
			 
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return text;
	}
	
}
