/*
 * Checks the level list in Robolectric. It covers rows built from the puzzle data and saved
 * progress, their titles, counts, descriptions and colours, the lock rule, and what tapping a row
 * does. The tests expect seven levels of twelve puzzles plus the coming-levels row last. The level
 * adapter is also driven directly with hand-written rows.
 */
package com.solvivan.newrebus.activity;

import static com.solvivan.newrebus.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivan.newrebus.Play;
import com.solvivan.newrebus.R;
import com.solvivan.newrebus.color.ColorUtils;
import com.solvivan.newrebus.games.rebusrus2.Rebus2Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelListTest {
	/**
	 * The title colour is how the tests tell an open row from a locked one.
	 */
	private static int titleColor(View row) {
		return ((TextView) row.findViewById(R.id.levelPuzzleTitle)).getCurrentTextColor();
	}

	@Test
	public void startShowsEveryLevelWithItsProgressAndLock() {
		Context app = RuntimeEnvironment.getApplication();
		ListView list = Robolectric.buildActivity(LevelSelectActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get().findViewById(R.id.levelList);
		assertEquals(8, list.getChildCount());
		String[] titles = {"Разминка", "Первые шаги", "Смекалка", "Головоломка", "Знаток", "Мастер", "Гений", "Скоро новые уровни"};
		for (int i = 0; i < 8; i++) {
			assertEquals(titles[i], text(list.getChildAt(i).findViewById(R.id.levelPuzzleTitle)));
			// On fresh progress every row, the coming-levels row included, is expected to show
			// 0/12.
			assertEquals("0/12", text(list.getChildAt(i).findViewById(R.id.levelPuzzleCount)));
		}
		assertEquals("Отгадано 0 ребусов из 12", text(list.getChildAt(0).findViewById(R.id.levelPuzzleDescr)));
		// Level 2 is locked on start because level 1 has no puzzles solved.
		assertEquals(0xffffffff, titleColor(list.getChildAt(0)));
		// a locked level shows in its own colour, dimmed
		assertEquals(ColorUtils.adjustBrightness(0xff03a9f4, 0.5f), titleColor(list.getChildAt(1)));
	}

	@Test
	public void aLockedRowShowsTheLockedMessageAndAnOpenOneStartsTheGame() {
		ListView list = Play.levelList();
		Activity launcher = (Activity) list.getContext();
		// Row 3 is level 4. Its message names level 3, the one before, and the row gets an
		// animation.
		list.getChildAt(3).performClick();
		assertEquals("Чтобы открыть, отгадайте 100% ребусов раздела Уровень 3", ShadowToast.getTextOfLatestToast());
		assertNotNull(list.getChildAt(3).getAnimation());
		list.getChildAt(7).performClick();
		// The coming-levels row has index 0, so its message names level -1, and no activity
		// starts.
		assertEquals("Чтобы открыть, отгадайте 100% ребусов раздела Уровень -1", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(launcher).getNextStartedActivity());
		list.getChildAt(0).performClick();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Rebus2Activity.class.getName(), intent.getComponent().getClassName());
		// The extra is the row string itself: level 1, open, 12 puzzles, none solved.
		assertEquals("1-0-0-0-12-0", intent.getStringExtra("level number"));
	}

	@Test
	public void aLevelOpensOnceTheOneBeforeHasEnoughSolved() {
		Play.solveFirst(1, 11);
		// With 11 of 12 solved, level 2 still carries lock 1. Each levelList call builds a fresh
		// activity, so its onResume reads the saved progress.
		assertEquals("2-0-0-1-12-0", Play.levelList().getAdapter().getItem(1));
		// The twelfth solve opens level 2, while level 3 stays locked because level 2 has none
		// solved.
		Play.solveFirst(1, 1);
		ListView list = Play.levelList();
		assertEquals("1-0-0-0-12-12", list.getAdapter().getItem(0));
		assertEquals("2-0-0-0-12-0", list.getAdapter().getItem(1));
		assertEquals("3-0-0-1-12-0", list.getAdapter().getItem(2));
		assertEquals(0xffffffff, titleColor(list.getChildAt(1)));
	}

	@Test
	public void levelAdapterWorksOnItsOwn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LevelAdapter adapter = new LevelAdapter(activity, Arrays.asList("1-0-0-0-12-5", "2-0-0-1-12-3"));
		ListView parent = new ListView(activity);
		View open = adapter.getView(0, null, parent);
		View locked = adapter.getView(1, null, parent);
		assertEquals(R.drawable.level_row_blue, shadowOf(open.getBackground()).getCreatedFromResId());
		assertEquals("Разминка", text(open.findViewById(R.id.levelPuzzleTitle)));
		assertEquals("5/12", text(open.findViewById(R.id.levelPuzzleCount)));
		assertEquals("Отгадано 5 ребусов из 12", text(open.findViewById(R.id.levelPuzzleDescr)));
		assertEquals(0xffffffff, titleColor(open));
		// The locked row was given 3 solved but shows 0/12.
		assertEquals("0/12", text(locked.findViewById(R.id.levelPuzzleCount)));
		assertEquals(activity.getColor(R.color.cell_lock), titleColor(locked));
		// The adapter reports the locked row as disabled, yet a click on it still shows the
		// message, naming level 1 for level 2.
		assertFalse(adapter.isEnabled(1));
		locked.performClick();
		assertEquals("Чтобы открыть, отгадайте 100% ребусов раздела Уровень 1", ShadowToast.getTextOfLatestToast());
		open.performClick();
		// An open row starts the game with its own row string as the extra.
		assertEquals("1-0-0-0-12-5", shadowOf(activity).getNextStartedActivity().getStringExtra("level number"));
	}
}
