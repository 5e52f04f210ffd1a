/*
 * Only setOptOut has an effect: it stores the boolean under KEY_OPT_OUT in the default shared
 * preferences. The tracking hooks return at once.
 */
package com.beldazo.android.util;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Screen tracking for an analytics service this build does not include: nothing is sent. The
 * user's opt-out choice is kept in the preferences.
 */
public final class AnalyticsUtils {

	static final String KEY_OPT_OUT = "analytics_opt_out";

	/** Called from each screen's onStart. */
	public static void trackScreen(Activity activity) {
	}

	/** Called from each screen's onStop. */
	public static void stopTracking() {
	}

	public static void setOptOut(Context context, boolean optOut) {
		// commit writes on the calling thread before returning, unlike apply. Its boolean result
		// is ignored.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(KEY_OPT_OUT, optOut).commit();
	}
}
