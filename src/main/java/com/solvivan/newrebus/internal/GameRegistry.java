/*
 * Holds one process-wide game factory. getGame returns null until setGame runs, and the
 * application sets it at start.
 */
package com.solvivan.newrebus.internal;

import com.solvivan.newrebus.games.wordguess.BaseGameFactory;

/**
 * Holds the factory of the running game.
 */
public class GameRegistry {
	private static final GameRegistry instance = new GameRegistry();
	private BaseGameFactory game;

	public static GameRegistry getInstance() {
		return instance;
	}

	public BaseGameFactory getGame() {
		return game;
	}

	public void setGame(BaseGameFactory game) {
		this.game = game;
	}
}
