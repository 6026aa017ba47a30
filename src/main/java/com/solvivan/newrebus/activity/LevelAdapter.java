/*
 * Backs a level list built from dash-separated strings. Field 0 is the level index, field 3 the
 * lock flag, field 4 the puzzle total and field 5 the solved count, and each method splits the
 * string again when it needs a field. getView binds a recycled row through a ViewHolder and colors
 * it by the lock flag. It also wires a click that either starts the game's level activity or
 * shakes the row and shows the unlock rule through showLockedMessage. Lock handling reads
 * levelLockEnabled from the shared AppContext config, and custom titles and descriptions come from
 * that config's levelDescriptions.
 */
package com.solvivan.newrebus.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivan.newrebus.R;
import com.solvivan.newrebus.data.GameConstants;
import com.solvivan.newrebus.internal.AppContext;
import com.solvivan.newrebus.internal.GameRegistry;
import com.solvivan.newrebus.internal.ThemeManager;

import java.util.List;

public class LevelAdapter extends BaseAdapter {
	protected Context context;
	protected List<String> levels;

	public LevelAdapter(Context context, List<String> levels) {
		this.context = context;
		this.levels = levels;
	}

	@Override
	public int getCount() {
		return levels != null ? levels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return levels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is field 0, the level index, so a string starting "7-" gives id 7; a non-numeric
		// field throws NumberFormatException.
		return Long.parseLong(levels.get(position).split("-")[0], 10);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only a lock flag of exactly 1 can disable a row, and only while levelLockEnabled is set. Any
		// other flag value is always enabled.
		return Integer.parseInt(levels.get(position).split("-")[3]) == 1 ? !AppContext.getInstance().getConfig().levelLockEnabled : true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		// These fields feed the display; the click handler parses the string again when the click
		// happens.
		final String[] arrParams = levels.get(position).split("-");
		int levelIndex = Integer.parseInt(arrParams[0]);
		final int totalPuzzles = Integer.parseInt(arrParams[4]);
		final int completedPuzzles = Integer.parseInt(arrParams[5]);
		final int lock = Integer.parseInt(arrParams[3]);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated and its three text views are cached in a ViewHolder, while a
		// recycled row takes the holder from its tag, so every text and color below is set again
		// on each call.
		if (view == null) {
			view = inflater.inflate(R.layout.item_level_sel, null);
			view.findViewById(R.id.levelLayout).setBackgroundResource(ThemeManager.getInstance().getBackgroundResource());

			holder = new ViewHolder();
			holder.titleView = view.findViewById(R.id.levelPuzzleTitle);
			holder.countView = view.findViewById(R.id.levelPuzzleCount);
			holder.descriptionView = view.findViewById(R.id.levelPuzzleDescr);

			view.setTag(holder);
		}
		else {
			holder = (ViewHolder) view.getTag();
		}
		view.setFocusable(true);
		// The listener is replaced on every bind because a recycled view may now stand for a
		// different position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String item = levels.get(position);
				final String[] arrParams = levels.get(position).split("-");
				final int levelNum = Integer.parseInt(arrParams[0]);
				final int lock = Integer.parseInt(arrParams[3]);

				Intent intent = new Intent();
				// With locking off the flag counts as 0, so any nonzero level opens. Level 0 never
				// opens: it is the placeholder row and falls to the locked branch.
				if ((AppContext.getInstance().getConfig().levelLockEnabled ? lock : 0) == 0 && levelNum != 0) {
					intent.setClassName(AppContext.getInstance().getConfig().packageName,
							GameConstants.ACTIVITY_PACKAGE + GameRegistry.getInstance().getGame().createLevelActivityClassName());
					// The whole level string, not only the number, travels under the "level
					// number" extra.
					intent.putExtra("level number", item);
					context.startActivity(intent);
				}
				else {
					showLockedMessage(levelIndex);
					v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.vibrate));
				}
			}

		});
		// Index 0 is a placeholder for levels still to come; it shows the coming-levels text and 0
		// out of puzzlesPerLevel.
		if (levelIndex == 0) {
			holder.countView.setText("0/0");
			holder.titleView.setText(context.getString(R.string.comming_levels));
			holder.countView.setText("0/" + AppContext.getInstance().getConfig().puzzlesPerLevel);
		} else {
			holder.countView.setText(completedPuzzles + "/" + totalPuzzles);
			// Custom titles are looked up in levelDescriptions with the level index as a decimal
			// string, the same key the description uses below.
			if (AppContext.getInstance().getConfig().useCustomTitles) {
				holder.titleView.setText(AppContext.getInstance().getConfig().levelDescriptions.get(Integer.toString(levelIndex)));
			} else {
				holder.titleView.setText(context.getString(R.string.str_gm_level_num) + " " + levelIndex);
			}

			if (!AppContext.getInstance().getConfig().useCustomDescriptions) {
				String text = context.getString(R.string.levelDefault1) + " " + Integer.toString(completedPuzzles) + " " +
						context.getString(R.string.levelDefault2) + " " + context.getString(R.string.levelDefault3) + " " + Integer.toString(totalPuzzles);
				holder.descriptionView.setText(text == null ? "" : text);
			} else {
				holder.descriptionView.setText(AppContext.getInstance().getConfig().levelDescriptions.get(Integer.toString(levelIndex)));
			}

			// Color follows the raw lock flag whether or not levelLockEnabled is set, and a
			// flagged row shows 0 solved, e.g. "0/12" even if 5 are done.
			if (lock == 0) {
				holder.countView.setTextColor(context.getResources().getColor(R.color.white));
				holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
				holder.descriptionView.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				holder.countView.setTextColor(context.getResources().getColor(R.color.cell_lock));
				holder.titleView.setTextColor(context.getResources().getColor(R.color.cell_lock));
				holder.descriptionView.setTextColor(context.getResources().getColor(R.color.cell_lock));
				holder.countView.setText("0/" + totalPuzzles);
			}
		}
		return view;
	}

	static class ViewHolder {
		TextView titleView;
		TextView countView;
		TextView descriptionView;
	}

	/**
	 * Names the previous level, levelNum - 1: tapping locked level 4 names level 3, either by its
	 * custom description or as the level label followed by 3.
	 */
	protected void showLockedMessage(int levelNum) {
		String name = AppContext.getInstance().getConfig().useCustomDescriptions ? AppContext.getInstance().getConfig().levelDescriptions.get(Integer.toString(levelNum - 1)) :
				context.getString(R.string.str_gm_level_num) + " " + Integer.toString(levelNum - 1);
		// The percent is the share of a level that puzzlesToUnlockLevel is: 12 of 12 reads
		// "<msg1> 100% <msg2> <name>".
		String msg = String.format("%s %d%% %s %s",
				context.getString(R.string.str_ls_alert_msg_1), AppContext.getInstance().getConfig().puzzlesToUnlockLevel * 100 / AppContext.getInstance().getConfig().puzzlesPerLevel, context.getString(R.string.str_ls_alert_msg_2), name);
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
