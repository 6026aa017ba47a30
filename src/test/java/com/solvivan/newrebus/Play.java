package com.solvivan.newrebus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivan.newrebus.activity.LevelSelectActivity;
import com.solvivan.newrebus.data.GameState;
import com.solvivan.newrebus.games.rebusrus2.Rebus2Activity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests do as a player: open the level list, open a level from it, tap the pad. */
public final class Play {
	public static ListView levelList() {
		return Robolectric.buildActivity(LevelSelectActivity.class).setup().get().findViewById(R.id.levelList);
	}

	// Taps the row of the level list and starts the activity that it opens.
	public static Rebus2Activity openLevel(int row) {
		ListView list = levelList();
		list.getChildAt(row).performClick();
		return Robolectric.buildActivity(Rebus2Activity.class,
				shadowOf((Activity) list.getContext()).getNextStartedActivity()).setup().get();
	}

	// Saves the level's first puzzles as solved.
	public static void solveFirst(int level, int count) {
		for (int i = 0; i < count; i++) {
			new GameState(RuntimeEnvironment.getApplication(), level).solve();
		}
	}

	public static void tap(Activity game, String letters) {
		ViewGroup pad = game.findViewById(R.id.letters_view);
		for (char letter : letters.toCharArray()) {
			for (int i = 0; i < pad.getChildCount(); i++) {
				Button key = (Button) pad.getChildAt(i);
				if (key.getVisibility() == View.VISIBLE && text(key).equals(String.valueOf(letter))) {
					key.performClick();
					break;
				}
			}
		}
	}

	public static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
