/*
 * Screen-metric helpers: a dp-to-pixel conversion and the display size.
 */
package com.beldazo.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

public final class DensityUtil {

	/** Density-independent pixels to screen pixels, rounded. */
	public static int dpToPx(Context context, int dp) {
		// At density 1.5, 48 dp gives 72 px. At density 0.75, 10 dp gives 7.5, which rounds to 8.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** The display's width and height in pixels. */
	public static Point screenSize(Activity activity) {
		Point size = new Point();
		// getSize fills the Point passed in rather than returning a new one.
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}
}
