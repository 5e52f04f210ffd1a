/*
 * Two static volatile booleans are shared by every screen. Instances hold no state, so every
 * instance sees and changes the same two flags.
 */
package com.beldazo.android.util;

import android.app.Activity;

/**
 * Holds the shared "ads disabled" flag the screens set from the service's callbacks and read to
 * lock or unlock their extra controls, and the refresh flag the speed screen hands to the player.
 * The banner itself belongs to an ad network this build does not include, so the per-screen
 * lifecycle calls show nothing.
 */
public final class BannerAdManager {

	/** Locked until the service or a screen says otherwise. */
	private static volatile boolean adsDisabled = true;

	/**
	 * Starts false. Only setFlag and reset change it.
	 */
	private static volatile boolean flag = false;

	public BannerAdManager() {
	}

	public BannerAdManager(Activity activity) {
	}

	public static void setAdsDisabled(boolean disabled) {
		// Being volatile, a write made on a callback thread is seen by a screen reading
		// isAdsDisabled on the UI thread.
		adsDisabled = disabled;
	}

	public static boolean isAdsDisabled() {
		return adsDisabled;
	}

	public static void setFlag(boolean value) {
		flag = value;
	}

	public static boolean getFlag() {
		return flag;
	}

	/** Clears the refresh flag; the disabled flag is left as it is. */
	public static void reset() {
		// Starts a fresh refresh cycle without unlocking or relocking the extra controls.
		flag = false;
	}

	public static void prepareLoad() {
	}

	public static void prepareReload() {
	}

	public void scheduleRefresh() {
	}

	public void pauseAd() {
	}

	public void resumeAd() {
	}

	public void destroyAd() {
	}
}
