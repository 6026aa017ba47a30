package com.solvivan.newrebus.data;

import android.util.Pair;

import com.solvivan.newrebus.internal.ThemeManager;

import java.util.Map;

/**
 * A game's settings. The game's config sets them and the screens read them through
 * AppContext.getInstance().getConfig(); the layout and link settings keep the defaults given here.
 */
public class GameConstants {
	// Activity class names are given relative to this package.
	public static final String ACTIVITY_PACKAGE = "com.solvivan.newrebus.";

	public enum Store { PLAY }

	public enum Language { RU }

	public String packageName;

	// theme
	public boolean themeEnabled;
	public boolean themeAccentEnabled;
	public ThemeManager.ColorTheme colorTheme;
	public ThemeManager.Style themeStyle;

	// gameplay
	public int puzzlesPerLevel;
	public int levelCount;
	public int initialPoints;
	public int puzzlePoints;
	public int levelFinishedPoints;
	public int achievementPoints;
	public int puzzlesToUnlockLevel;
	public int rebusPuzzlePoints;
	public float visibleHintCount;
	public boolean freeHints;
	public boolean hintsEnabled;
	public Pair<Integer, Integer> gridSize;
	public boolean levelLockEnabled = true;

	// answer slots: the default rows and the large rows used when a solution does not fit them
	public int lettersPerLine = 8;
	public int maxLines = 2;
	public int largeLettersPerLine = 10;
	public int largeMaxLines = 2;

	// game services
	public boolean leaderboardEnabled;
	public boolean achievementsEnabled;
	public int leaderboardId;
	public int[] achievementIds;
	public int[] achievementThresholds;

	// levels
	public boolean useCustomDescriptions;
	public boolean useCustomTitles;
	public Map<String, String> levelDescriptions;

	// keys
	public String bannerAdUnitId;
	public String interstitialAdUnitId;
	public String playAppId;
	public String playAppSignature;
	public String otherStoreAppId;
	public String otherStoreAppSignature;
	public String appId;
	public String appSignature;
	public String adAppId;
	public String adZoneId;
	public String adClientOptions;
	public String publisherId;
	public String analyticsTrackingId;
	public String backendAppId;
	public String backendClientKey;

	// links; the rate link gets the app's package appended
	public String storeUrl = "market://details?id=";
	public String moreGamesUrl = "market://search?q=ребусы";
	public String shareText = "Отгадывай ребусы вместе со мной!";
}
