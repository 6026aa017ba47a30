package com.solvivan.newrebus.games.wordguess;

import com.solvivan.newrebus.internal.Game;

import java.util.Arrays;
import java.util.List;

/**
 * A word to guess from the letters of the hint; the solution's words each take a run of slots.
 */
public class WordGuessGame implements Game {
	private final String word;
	private final String hint;
	private final String solution;

	public WordGuessGame(String word, String hint, String solution) {
		this.word = word;
		this.hint = hint;
		this.solution = solution;
	}

	public List<String> getSolutionWords() {
		return Arrays.asList(solution.split(" "));
	}

	@Override
	public String getHint() {
		return hint;
	}

	// The answer is the letters of the slots in order, without the spaces between words.
	@Override
	public boolean isSolvedBy(String answer) {
		return solution.replace(" ", "").equals(answer);
	}
}
