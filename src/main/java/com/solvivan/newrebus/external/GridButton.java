package com.solvivan.newrebus.external;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * An answer slot, inflated from the game layout.
 */
public class GridButton extends Button {
	public GridButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
