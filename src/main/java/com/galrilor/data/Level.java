package com.galrilor.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One misspelled word and its accepted spellings, as read from levels.lv.
 */
public class Level implements Serializable {

	private static final long serialVersionUID = 1L;

	public String mistake;
	public ArrayList<String> corrects;
	public double hardness;

	/**
	 * mistake must not be null, since hardness is read from its length: "word" gives 4.0.
	 */
	public Level(String mistake, ArrayList<String> corrects) {
		this.mistake = mistake;
		this.corrects = corrects;
		// Longer words are harder to spell, so the mistake's length orders the levels.
		hardness = mistake.length();
	}
}
