/*
 * Writes the message to the Android debug log under a fixed tag.
 */
package com.solvivan.newrebus.color;

import android.util.Log;

public class Logger {
	public static void log(String message) {
		// A null message is logged as the text "null".
		Log.d("newrebus", String.valueOf(message));
	}
}
