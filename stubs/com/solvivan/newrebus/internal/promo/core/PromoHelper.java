package com.solvivan.newrebus.internal.promo.core;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the cross-promotion service, an ad service that is not rebuilt here: it fetches and
 * shows no promotion, and only puts a label in the frame so that the place shows.
 */
public class PromoHelper {
	private final Activity activity;

	private PromoHelper(Activity activity) {
		this.activity = activity;
	}

	public static PromoHelper with(Activity activity) {
		return new PromoHelper(activity);
	}

	public void attach(RelativeLayout layout, int frameId) {
		TextView label = new TextView(activity);
		label.setText("promo");
		((FrameLayout) layout.findViewById(frameId)).addView(label);
	}
}
