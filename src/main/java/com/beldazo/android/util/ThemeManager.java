/*
 * Caches the theme preference as index 0 or 1 and uses it to pick the Holo theme and the accent
 * colour from two parallel arrays. The preference is read on the first theme or colour request,
 * through whichever Context asks first. Later calls reuse the cached index until resetTheme sets
 * it back to -1. nextAccentColor steps through a separate five-colour cycle that does not depend
 * on the theme.
 */
package com.beldazo.android.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;

/**
 * The theme chosen in the settings (pref_title_theme: "0" dark, "1" light) and its colours. The
 * choice is read once and kept until resetTheme.
 */
public final class ThemeManager {

	private static final int[] THEMES = {
		android.R.style.Theme_Holo, android.R.style.Theme_Holo_Light };

	/**
	 * Indexed like THEMES: entry 0 goes with the dark theme, entry 1 with the light one.
	 */
	private static final int[] ACCENTS = { 0xff33b5e5, 0xff0099cc };

	/** The colours the visualizer steps through. */
	private static final int[] CYCLE = { 0xff33b5e5, 0xff99cc00, 0xffffbb33, 0xffff4444, 0xffaa66cc };

	/**
	 * -1 means the preference has not been read yet.
	 */
	private static int theme = -1;

	private static int cycle = 0;

	private static int theme(Context context) {
		if (theme < 0) {
			String value = PreferenceManager.getDefaultSharedPreferences(context)
					.getString(context.getString(R.string.pref_title_theme), "0");
			// Any stored value other than "1", such as a missing key or "2", falls back to 0,
			// dark.
			theme = "1".equals(value) ? 1 : 0;
		}
		return theme;
	}

	public static int getThemeId() {
		return THEMES[theme(MyApp.instance)];
	}

	/** The theme setting changed: the next getThemeId reads it again. */
	public static void resetTheme() {
		theme = -1;
	}

	public static int getAccentColor(Context context) {
		return ACCENTS[theme(context)];
	}

	/** The colour of the playing title; defaultColor is the title's colour when not playing. */
	public static int getHighlightColor(int defaultColor) {
		return getHighlightColor();
	}

	public static int getHighlightColor() {
		return ACCENTS[theme(MyApp.instance)];
	}

	public static synchronized int nextAccentColor() {
		// The counter advances before the read, so the first call returns CYCLE[1] and the fifth
		// wraps to CYCLE[0]. The method is synchronized, so concurrent callers never get the same
		// step.
		cycle = (cycle + 1) % CYCLE.length;
		return CYCLE[cycle];
	}
}
