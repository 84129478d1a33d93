package com.cylafen.dict.model;

import java.util.ArrayList;

/**
 * An online translation as BaseActivity.convertJsonStringToTranslateResultV3 reads it.
 */
public class TranslateResult {

	public String trans;
	public String orign;
	public String phonetic;
	public String phonetic2;
	public String definitions;
	public String sentences;
	public ArrayList<Dict> dicts = new ArrayList<Dict>();
	public ArrayList<String> sentenceArr = new ArrayList<String>();
}
