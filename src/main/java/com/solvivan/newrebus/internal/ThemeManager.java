package com.solvivan.newrebus.internal;

import com.solvivan.newrebus.shared.AnalyticsApp;

import java.util.Locale;

/**
 * Finds the theme's drawables by name: "level_row_" and "button_" followed by the colour's name.
 */
public class ThemeManager {
	public enum ButtonColor { GREEN }

	public enum ColorTheme { BLUE }

	public enum Style { MATERIAL }

	private static final ThemeManager instance = new ThemeManager();

	public static ThemeManager getInstance() {
		return instance;
	}

	// The level row background of the config's colour theme.
	public int getBackgroundResource() {
		return drawable("level_row_" + AppContext.getInstance().getConfig().colorTheme);
	}

	public int getButtonBackground(ButtonColor color) {
		return drawable("button_" + color);
	}

	private int drawable(String name) {
		AnalyticsApp app = AnalyticsApp.getInstance();
		return app.getResources().getIdentifier(name.toLowerCase(Locale.ROOT), "drawable", app.getPackageName());
	}
}
