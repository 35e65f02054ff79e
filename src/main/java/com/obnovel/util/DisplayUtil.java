package com.obnovel.util;

import android.content.Context;

public final class DisplayUtil {

	/**
	 * Converts dp to whole pixels at the screen's density, rounding to the nearest pixel. For
	 * example, 100dp at density 1.5 gives 150.
	 */
	public static int dipToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
