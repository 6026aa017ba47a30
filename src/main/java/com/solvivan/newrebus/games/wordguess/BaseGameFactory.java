package com.solvivan.newrebus.games.wordguess;

import android.content.Context;
import android.widget.BaseAdapter;

import com.solvivan.newrebus.data.GameConstants;
import com.solvivan.newrebus.data.Puzzle;
import com.solvivan.newrebus.internal.Game;

import java.util.List;

import org.json.JSONException;

/**
 * What a word-guess game supplies: its config, game layout, game object, level adapter and activity.
 */
public abstract class BaseGameFactory {
	public abstract GameConstants createConstants();

	public abstract int createGameLayoutResource(Context context);

	public abstract Game createGame(Puzzle puzzle) throws JSONException;

	public abstract BaseAdapter createLevelSelectorPackAdapter(Context context, List<String> levels);

	public abstract String createGameActivityClassName();

	// Returns 0 when the app has no resource of that type and name.
	public int getResourceIdFromString(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	// The level activity is the game activity, named relative to GameConstants.ACTIVITY_PACKAGE.
	public String createLevelActivityClassName() {
		return createGameActivityClassName().substring(GameConstants.ACTIVITY_PACKAGE.length());
	}
}
