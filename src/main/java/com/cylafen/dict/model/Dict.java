package com.cylafen.dict.model;

/**
 * One dictionary entry of an online translation: part of speech and its terms.
 */
public class Dict {

	public String pos;
	public String terms;
}
