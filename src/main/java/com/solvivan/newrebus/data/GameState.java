package com.solvivan.newrebus.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvivan.newrebus.internal.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The puzzle data (assets/puzzles.json: an array of levels, each an array of Puzzles) and the
 * player's place in it. Solved puzzles, the score and the rate and share marks are saved in
 * SharedPreferences. Levels are numbered from 1, puzzles within a level from 0.
 */
public class GameState {
	private final JSONArray levels;
	private final SharedPreferences prefs;
	private int levelIndex = 1;
	private int puzzleIndex;

	public GameState(Context context) {
		prefs = context.getSharedPreferences("game_state", Context.MODE_PRIVATE);
		try (InputStream in = context.getAssets().open("puzzles.json")) {
			levels = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("bad puzzle data", e);
		}
	}

	// Opens on the level's first unsolved puzzle, or on its first puzzle when all are solved.
	public GameState(Context context, int level) {
		this(context);
		levelIndex = level;
		for (int i = getProgressMax() - 1; i >= 0; i--) {
			if (!isSolved(level, i)) {
				puzzleIndex = i;
			}
		}
	}

	public int getLevelCount() {
		return levels.length();
	}

	public int getLevelSize(int level) {
		return levels.optJSONArray(level - 1).length();
	}

	public int getSolvedCount(int level) {
		int solved = 0;
		for (int i = 0; i < getLevelSize(level); i++) {
			if (isSolved(level, i)) {
				solved++;
			}
		}
		return solved;
	}

	private boolean isSolved(int level, int index) {
		return prefs.getBoolean(solvedKey(level, index), false);
	}

	private static String solvedKey(int level, int index) {
		return "solved_" + level + "_" + index;
	}

	private JSONArray puzzleJson() {
		return levels.optJSONArray(levelIndex - 1).optJSONArray(puzzleIndex);
	}

	public Puzzle getPuzzle() {
		return new Puzzle(puzzleJson());
	}

	public String getPuzzleWord() {
		return puzzleJson().optString(1);
	}

	public int getPuzzleNumber() {
		return puzzleIndex + 1;
	}

	public int getLevelIndex() {
		return levelIndex;
	}

	public int getProgress() {
		return getSolvedCount(levelIndex);
	}

	public int getProgressMax() {
		return getLevelSize(levelIndex);
	}

	public int getScore() {
		return prefs.getInt("score", AppContext.getInstance().getConfig().initialPoints);
	}

	// Marks the current puzzle solved and adds its points.
	public void solve() {
		prefs.edit().putBoolean(solvedKey(levelIndex, puzzleIndex), true)
				.putInt("score", getScore() + AppContext.getInstance().getConfig().puzzlePoints).apply();
	}

	// Moves on in game order to the next unsolved puzzle, into the next levels and round to the
	// first; it stays where it is when every puzzle is solved.
	public void moveToNextUnsolved() {
		int level = levelIndex;
		int index = puzzleIndex;
		do {
			if (++index == getLevelSize(level)) {
				index = 0;
				level = level % getLevelCount() + 1;
			}
		} while (isSolved(level, index) && !(level == levelIndex && index == puzzleIndex));
		levelIndex = level;
		puzzleIndex = index;
	}

	public boolean isGameCompleted() {
		for (int level = 1; level <= getLevelCount(); level++) {
			if (getSolvedCount(level) < getLevelSize(level)) {
				return false;
			}
		}
		return true;
	}

	public boolean isRated() {
		return prefs.getBoolean("rated", false);
	}

	public void markRated() {
		prefs.edit().putBoolean("rated", true).apply();
	}

	public boolean isShared() {
		return prefs.getBoolean("shared", false);
	}

	public void markShared() {
		prefs.edit().putBoolean("shared", true).apply();
	}
}
