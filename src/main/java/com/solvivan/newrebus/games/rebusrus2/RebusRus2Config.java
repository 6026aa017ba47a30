/*
 * Holds the settings for this game: its package, store, language, keys, scoring, hints, grid,
 * achievements, level texts and theme. The constructor fills these fields through a fixed sequence
 * of setup steps that the base class declares. Later steps read values that earlier steps set, so
 * the order of the calls in the constructor has to be kept.
 */
package com.solvivan.newrebus.games.rebusrus2;

import android.util.Pair;

import com.solvivan.newrebus.R;
import com.solvivan.newrebus.data.GameConstants;
import com.solvivan.newrebus.games.base.BaseGameConfig;
import com.solvivan.newrebus.internal.ThemeManager;
import com.solvivan.newrebus.shared.AnalyticsApp;

import java.util.HashMap;

public class RebusRus2Config extends BaseGameConfig {

    public RebusRus2Config() {

        packageName = AnalyticsApp.getInstance().getPackageName();
        setStore(GameConstants.Store.PLAY);
        setLanguage(GameConstants.Language.RU);

        // setupKeys reads the store set just above. setupGameServices reads puzzlesPerLevel and
        // levelCount, which setupGameplay sets, so these calls cannot be reordered.
        setupKeys();
        setupGameplay();
        setupGameServices();
        setupLevels();

        setupTheme();
    }

    @Override
    protected void setupTheme() {
        themeEnabled = true;
        themeAccentEnabled = true;

        colorTheme = ThemeManager.ColorTheme.BLUE;
        themeStyle = ThemeManager.Style.MATERIAL;
    }



    @Override
    protected void setupGameplay() {

        // basic
        puzzlesPerLevel = 12;
        // With 12 puzzles per level across 7 levels, the game has 84 puzzles in all.
        levelCount = 7;
        initialPoints = 90;
        puzzlePoints = 400;
        levelFinishedPoints = 2000;
        achievementPoints = 100;
        puzzlesToUnlockLevel = 12;
        rebusPuzzlePoints = 600;

        visibleHintCount = 3f;
        freeHints = false;
        hintsEnabled = true;
        gridSize = new Pair<Integer, Integer>(6,2);

    }

    @Override
    protected void setupGameServices() {
        leaderboardEnabled = true;
        achievementsEnabled = true;
        leaderboardId = R.string.leaderboard_high_score;

        // Each achievement id pairs by index with the entry at the same position in
        // achievementThresholds, so both arrays must keep seven entries in the same order.
        achievementIds = new int[]{// achievements
                R.string.achievement_5_,
                R.string.achievement_10_,
                R.string.achievement_20_,
                R.string.achievement_30_,
                R.string.achievement_45_,
                R.string.achievement_60_,
                R.string.achievement_winner
        };

        // The last threshold is 12 * 7 = 84, which means every puzzle in every level.
        achievementThresholds = new int[]{
                5,
                10,
                20,
                30,
                45,
                60,
                puzzlesPerLevel*levelCount
        };
    }

    @Override
    protected void setupLevels() {
        useCustomDescriptions = false;
        // Row titles come from levelDescriptions, while descriptions fall back to the default
        // solved-count text, because custom descriptions are off.
        useCustomTitles = true;

        // Keys are level numbers as strings, "1" to "7", one for each of the levelCount levels,
        // and the level list looks titles up with these keys.
        levelDescriptions = new HashMap<String,String>();
        levelDescriptions.put("1", AnalyticsApp.getInstance().getString(R.string.levelDescr1) );
        levelDescriptions.put("2", AnalyticsApp.getInstance().getString(R.string.levelDescr2) );
        levelDescriptions.put("3", AnalyticsApp.getInstance().getString(R.string.levelDescr3) );
        levelDescriptions.put("4", AnalyticsApp.getInstance().getString(R.string.levelDescr4) );
        levelDescriptions.put("5", AnalyticsApp.getInstance().getString(R.string.levelDescr5) );
        levelDescriptions.put("6", AnalyticsApp.getInstance().getString(R.string.levelDescr6) );
        levelDescriptions.put("7", AnalyticsApp.getInstance().getString(R.string.levelDescr7) );

    }

    @Override
    protected void setupKeys() {

        bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
        interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        playAppId = "YOUR_PLAY_APP_ID";
        playAppSignature = "YOUR_PLAY_APP_SIGNATURE";
        otherStoreAppId = "YOUR_OTHER_STORE_APP_ID";
        otherStoreAppSignature = "YOUR_OTHER_STORE_APP_SIGNATURE";

        // The store was set to PLAY before this method runs, so appId and appSignature take the
        // Play values.
        appId = store == GameConstants.Store.PLAY? playAppId:otherStoreAppId;
        appSignature = store == GameConstants.Store.PLAY? playAppSignature:otherStoreAppSignature;

        adAppId = "YOUR_AD_APP_ID";
        adZoneId = "YOUR_AD_ZONE_ID";

        adClientOptions = "version:1.0,store:google";
        publisherId = "YOUR_PUBLISHER_ID";
        analyticsTrackingId = "YOUR_ANALYTICS_TRACKING_ID";

        backendAppId = "YOUR_BACKEND_APP_ID";
        backendClientKey = "YOUR_BACKEND_CLIENT_KEY";
    }
}
