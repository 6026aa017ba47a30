package com.solvivan.newrebus.internal;

/**
 * The puzzle being played, as the game screen uses it.
 */
public interface Game {
	// The letters the pad offers.
	String getHint();

	boolean isSolvedBy(String answer);
}
