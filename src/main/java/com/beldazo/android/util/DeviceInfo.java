/*
 * Classifies the device as a tablet from its configured screen size class.
 */
package com.beldazo.android.util;

import android.content.Context;
import android.content.res.Configuration;

public final class DeviceInfo {

	/** Whether the screen's size class is large or bigger. */
	public static boolean isTablet(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Size classes rise from small through normal and large to xlarge, so both large and
		// xlarge count.
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
