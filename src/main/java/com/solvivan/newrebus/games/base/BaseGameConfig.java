package com.solvivan.newrebus.games.base;

import com.solvivan.newrebus.data.GameConstants;

/**
 * A game's config: its constructor fills the settings through the setup steps.
 */
public abstract class BaseGameConfig extends GameConstants {
	public Store store;
	public Language language;

	protected abstract void setupTheme();

	protected abstract void setupGameplay();

	protected abstract void setupGameServices();

	protected abstract void setupLevels();

	protected abstract void setupKeys();

	protected void setStore(Store store) {
		this.store = store;
	}

	protected void setLanguage(Language language) {
		this.language = language;
	}
}
