package com.solvivan.newrebus.data;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One rebus of the puzzle data: [image name, answer (word), the letters the pad offers (hint),
 * the answer's words in capitals split by spaces (solution)].
 */
public class Puzzle {
	private final JSONArray json;

	public Puzzle(JSONArray json) {
		this.json = json;
	}

	public String getWord() throws JSONException {
		return json.getString(1);
	}

	public String getHint() throws JSONException {
		return json.getString(2);
	}

	public String getSolution() throws JSONException {
		return json.getString(3);
	}

	public String getImageName() {
		return json.optString(0);
	}
}
