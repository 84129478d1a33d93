package com.cylafen.utils;

public class HtmlHelper {

	/**
	 * Removes every markup tag, keeping the text between them.
	 */
	public static String delHTMLTag(String htmlStr) {
		return htmlStr.replaceAll("<[^>]*>", "").trim();
	}
}
