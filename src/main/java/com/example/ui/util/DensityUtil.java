package com.example.ui.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * Pixels for the given dp at the display's density, rounded.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
