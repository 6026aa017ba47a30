/*
 * Drives the app in Robolectric as a scripted session. main passes its arguments through a system
 * property and runs run() under JUnitCore, and the exit code reports success. run() keeps a stack
 * of activity controllers, starting from the launcher activity. For each tap it clicks the last
 * matching view, idles the main looper, pushes any activity started with an explicit component,
 * and pops the top one once it finishes. After each step it prints the top activity and any
 * showing dialog as text lines.
 */
package com.solvivan.newrebus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric from its launcher intent and prints what the screen shows, a line
 * for each group of views. Each argument taps the last shown view with that text ("back" presses
 * back); -Dscreenshot=FILE writes the last screen as a PNG. Run by `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		// The test runs in Robolectric's own class loader, so the taps go by a system property.
		System.setProperty("taps", String.join("\n", args));
		// Failures are printed with their stack traces rather than thrown.
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The process exits with 0 when the test passed and 1 when it failed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
		screens.push(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
		print(screens.peek().get());
		// With no arguments the property holds "", which splits into one empty string, and that
		// string is skipped below.
		for (String tap : System.getProperty("taps", "").split("\n")) {
			if (tap.isEmpty()) {
				continue;
			}
			System.out.println("> " + tap);
			if (tap.equals("back")) {
				// Back only finishes the top activity; the pop happens further down.
				screens.peek().get().finish();
			} else {
				List<View> found = new ArrayList<>();
				find(top(screens.peek().get()), tap, found);
				if (found.isEmpty()) {
					throw new IllegalArgumentException("nothing shows " + tap);
				}
				// The last match in depth-first order is clicked, so among equal texts the
				// deepest, latest view wins.
				found.get(found.size() - 1).performClick();
			}
			// Idling runs the work the click posted on the main thread before anything is
			// inspected.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(screens.peek().get()).getNextStartedActivity();
			// Only intents naming a component are started here; others, such as store links, are
			// just printed.
			if (next != null && next.getComponent() != null) {
				screens.push(start(next));
			} else if (next != null) {
				System.out.println("opens " + next + " " + next.getExtras());
			}
			// The bottom screen is never popped. The screen below is restarted and resumed, so its
			// onResume runs again; the level list rebuilds its rows this way.
			if (screens.peek().get().isFinishing() && screens.size() > 1) {
				screens.pop().pause().stop().destroy();
				screens.peek().restart().resume();
				shadowOf(Looper.getMainLooper()).idle();
			}
			if (ShadowToast.getLatestToast() != null) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				// Resetting stops the same toast from being printed again after the next tap.
				ShadowToast.reset();
			}
			print(screens.peek().get());
		}
		if (System.getProperty("screenshot") != null) {
			View root = screens.peek().get().getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The dialog, when one is showing, is drawn over the activity. Otherwise the
			// activity's own view is drawn a second time.
			top(screens.peek().get()).draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
	}

	// The showing dialog's window, else the activity's.
	private static View top(Activity activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog that was shown and then closed falls back to the activity's window.
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		if (top(activity) != activity.getWindow().getDecorView()) {
			System.out.println("== dialog");
			print(top(activity));
		}
	}

	// A line with the texts of a group's own children, empty buttons as "_".
	private static void print(View view) {
		// Only shown groups print, and each prints just its direct text children before recursing.
		if (!(view instanceof ViewGroup) || !view.isShown()) {
			return;
		}
		ViewGroup group = (ViewGroup) view;
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && child.isShown()) {
				CharSequence text = ((TextView) child).getText();
				// Empty slots print as "_", so a row with letters А and Б and two empty slots
				// reads "А Б _ _".
				line.append(text.length() == 0 && child instanceof Button ? "_" : text).append(' ');
			}
		}
		if (line.toString().trim().length() > 0) {
			System.out.println(line.toString().trim());
		}
		for (int i = 0; i < group.getChildCount(); i++) {
			print(group.getChildAt(i));
		}
	}

	// Views showing the text, or their nearest parent that takes clicks.
	private static void find(View view, String text, List<View> found) {
		if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
			// The search climbs to the nearest ancestor with a click listener. Without one it
			// stops at the root view, whose parent is not a View.
			while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
				view = (View) view.getParent();
			}
			found.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), text, found);
			}
		}
	}
}
