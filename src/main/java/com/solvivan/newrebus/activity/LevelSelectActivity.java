package com.solvivan.newrebus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.solvivan.newrebus.R;
import com.solvivan.newrebus.data.GameState;
import com.solvivan.newrebus.internal.AppContext;
import com.solvivan.newrebus.internal.GameRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the level list, one row per level of the puzzle data, then the "coming levels"
 * row (index 0). A row is "index-0-0-lock-size-solved".
 */
public class LevelSelectActivity extends Activity {
	private ListView levelList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_select);
		levelList = findViewById(R.id.levelList);
	}

	// The rows are built again from the saved progress each time the list shows.
	@Override
	protected void onResume() {
		super.onResume();
		GameState state = new GameState(this);
		List<String> rows = new ArrayList<>();
		for (int level = 1; level <= state.getLevelCount(); level++) {
			// Level n is locked until level n - 1 has puzzlesToUnlockLevel puzzles solved.
			int lock = level > 1 && state.getSolvedCount(level - 1) < AppContext.getInstance().getConfig().puzzlesToUnlockLevel ? 1 : 0;
			rows.add(level + "-0-0-" + lock + "-" + state.getLevelSize(level) + "-" + state.getSolvedCount(level));
		}
		rows.add("0-0-0-1-0-0");
		levelList.setAdapter(GameRegistry.getInstance().getGame().createLevelSelectorPackAdapter(this, rows));
	}
}
