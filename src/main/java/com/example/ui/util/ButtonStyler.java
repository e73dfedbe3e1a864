package com.example.ui.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ButtonStyler {
	private static final ButtonStyler INSTANCE = new ButtonStyler();

	public static ButtonStyler getInstance() {
		return INSTANCE;
	}

	/**
	 * Gives the view, which must already sit in a layout, the height in pixels.
	 */
	public void applySize(Context context, View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}
}
