/*
 * Renders each row of the level-selection list from a dash-separated level string, giving the row
 * a background color by level number and filling its title, count and description from the app
 * config. The constructor builds the color list once. getView inflates or recycles a row, caching
 * its three text views in a ViewHolder tag. It attaches a click handler that either opens the
 * current game's level activity or shows a locked message with a vibrate animation.
 */
package com.solvivan.newrebus.games.rebusrus2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.solvivan.newrebus.R;
import com.solvivan.newrebus.activity.LevelAdapter;
import com.solvivan.newrebus.color.ColorUtils;
import com.solvivan.newrebus.data.GameConstants;
import com.solvivan.newrebus.internal.AppContext;
import com.solvivan.newrebus.internal.GameRegistry;

import java.util.ArrayList;
import java.util.List;

public class LevelSelectAdapter extends LevelAdapter{

/**
 * Background colors looked up by level number minus one; also the base for the dimmed text color
 * of locked rows.
 */
private List<Integer> levelColors;

    public LevelSelectAdapter(Context context, List<String> levels) {
        super(context, levels);
        levelColors = buildColors();
    }

    @Override
	public View getView (final int position, View convertView, ViewGroup parent) {
        // Field 0 is the level number (0 marks the coming-levels row), 3 the lock flag (0 means
        // unlocked), 4 the puzzle count and 5 the solved count; for example, fields 2, 0, 12 and 5
        // give an openable row showing "5/12".
        String[] params = levels.get(position).split("-");
        final int levelNum = Integer.parseInt(params[0]);
        int levelSize = Integer.parseInt(params[4]);
        int solvedPuzzles = Integer.parseInt(params[5]);
        int lock = Integer.parseInt(params[3]);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holder;

        // A fresh view gets a ViewHolder stored as its tag, so a recycled view can reuse its text
        // views without more findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_level_sel, null);
            // the "coming levels" row (number 0) has no color of its own
            if (levelNum > 0) {
                convertView.findViewById(R.id.levelLayout).setBackgroundColor(levelColors.get(levelNum - 1));
            }
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.levelPuzzleTitle);
            holder.countView = convertView.findViewById(R.id.levelPuzzleCount);
            holder.descrView = convertView.findViewById(R.id.levelPuzzleDescr);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled view may still carry another level's background, so the background is set
            // again here, and cleared for the level 0 row.
            if (levelNum > 0) {
                convertView.findViewById(R.id.levelLayout).setBackgroundColor(levelColors.get(levelNum - 1));
            } else {
                convertView.findViewById(R.id.levelLayout).setBackground(null);
            }
        }
        convertView.setFocusable(true);

        convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        // The row is read again when the click happens, and the whole string, not just the
		        // number, is sent as the "level number" extra.
		        String row = levels.get(position);
                String[] levelParams = levels.get(position).split("-");
                final int levelNum = Integer.parseInt(levelParams[0]);
                int lock = Integer.parseInt(levelParams[3]);

				Intent intent = new Intent();

                // with level locking disabled every level can be opened
                lock = !AppContext.getInstance().getConfig().levelLockEnabled?0:lock;
                if (lock == 0 && levelNum != 0) {
                    // The activity class name is the shared activity package prefix joined to the
                    // name the current game supplies, resolved inside the configured package.
                    intent.setClassName(AppContext.getInstance().getConfig().packageName, GameConstants.ACTIVITY_PACKAGE + GameRegistry.getInstance().getGame().createLevelActivityClassName());
                    intent.putExtra("level number", row);
                    context.startActivity(intent);
                }else {
                    // Both a locked level and the level 0 row end up here.
                    showLockedMessage(levelNum);
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.vibrate));
                }
			}
		});


		if (levelNum == 0){
            holder.countView.setText("0/0");
            holder.titleView.setText(context.getString(R.string.comming_levels));
            // Replaces the "0/0" set above with the configured puzzles per level, for example
            // "0/12" for 12 puzzles per level.
            holder.countView.setText("0/" + AppContext.getInstance().getConfig().puzzlesPerLevel);
		}
        else {
			holder.countView.setText(solvedPuzzles +"/"+ levelSize);

            if( AppContext.getInstance().getConfig().useCustomTitles) {
                // Custom titles come from the same levelDescriptions map, keyed by the level
                // number as a string.
                holder.titleView.setText(AppContext.getInstance().getConfig().levelDescriptions.get(Integer.toString(levelNum)));
            }
            else {
                holder.titleView.setText(context.getString(R.string.str_gm_level_num) + " " + levelNum);
            }

            if( !AppContext.getInstance().getConfig().useCustomDescriptions){
                String levelDescr = context.getString(R.string.levelDefault1) + " " +
                        Integer.toString(solvedPuzzles) + " " +
                        context.getString(R.string.levelDefault2) + " " +
                        context.getString(R.string.levelDefault3) + " " +
                        Integer.toString(levelSize);
                holder.descrView.setText(levelDescr == null ? "" : levelDescr);
            }
            else {
                holder.descrView.setText(AppContext.getInstance().getConfig().levelDescriptions.get(Integer.toString(levelNum)));
            }


			// This reads the lock flag as the row gives it, without the levelLockEnabled override
			// applied on click.
			if (lock == 0) {

				holder.countView.setTextColor(context.getResources().getColor(R.color.white));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
                holder.descrView.setTextColor(context.getResources().getColor(R.color.white));
			}

			else {
				// Locked rows draw their text in a color derived from the row's own background
				// through adjustBrightness with factor 0.5, and their count becomes "0/size", so
				// solved progress is hidden.
				int dimColor = ColorUtils.adjustBrightness(levelColors.get(levelNum - 1), 0.5f);

				holder.countView.setTextColor(dimColor);
                holder.titleView.setTextColor(dimColor);
                holder.descrView.setTextColor(dimColor);

                holder.countView.setText("0/"+levelSize);
			}
		}

	    return convertView;
	}

    static class ViewHolder {
        TextView countView;
        TextView titleView;
        TextView descrView;
    }


    /**
     * Ten entries, covering level numbers 1 to 10; their order matters, because entry i colors
     * level i+1.
     */
    private ArrayList<Integer> buildColors(){
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(0xffff9800);
        colors.add(0xff03a9f4);
        colors.add(0xff4caf50);
        colors.add(0xff8d6e63);
        colors.add(0xff607d8b);
        colors.add(0xff00bcd4);
        colors.add(0xff9e9e9e);
        colors.add(0xff000000);

        colors.add(0xffffc107);
        colors.add(0xff3f51b5);
        return colors;
    }

}
