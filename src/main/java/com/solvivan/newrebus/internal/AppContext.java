/*
 * Holds one process-wide config. getConfig returns null until setConfig runs, and the last value
 * set wins.
 */
package com.solvivan.newrebus.internal;

import com.solvivan.newrebus.data.GameConstants;

/**
 * Holds the running game's config.
 */
public class AppContext {
	private static final AppContext instance = new AppContext();
	private GameConstants config;

	public static AppContext getInstance() {
		return instance;
	}

	public GameConstants getConfig() {
		return config;
	}

	public void setConfig(GameConstants config) {
		this.config = config;
	}
}
