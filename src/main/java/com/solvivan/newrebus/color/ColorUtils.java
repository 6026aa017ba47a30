/*
 * Scales the HSV value (brightness) of a color, by 0.8 in darken or by any factor in
 * adjustBrightness, keeping hue and saturation.
 */
package com.solvivan.newrebus.color;

import android.graphics.Color;

public class ColorUtils {
	public static int darken(int src) {
		float[] hsv = new float[3];
		Color.colorToHSV(src, hsv);
		hsv[2] *= 0.8f;
		return Color.HSVToColor(hsv);
	}

	public static int adjustBrightness(int color, float coef) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] *= coef;
		return Color.HSVToColor(hsv);
	}
}
