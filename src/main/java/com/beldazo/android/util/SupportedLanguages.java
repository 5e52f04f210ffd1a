/*
 * Fixed list of six locales. getDisplayNames and getLocale share its order, so a position picked
 * from the names maps straight back to its locale.
 */
package com.beldazo.android.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The languages offered in the settings besides the system default, each named in itself.
 */
public final class SupportedLanguages {
	/**
	 * Arrays.asList is fixed-size: callers of getLocales can replace elements but not add or
	 * remove them.
	 */
	private final List<Locale> locales = Arrays.asList(Locale.ENGLISH, Locale.GERMAN,
			new Locale("es"), Locale.FRENCH, Locale.ITALIAN, Locale.JAPANESE);

	public List<Locale> getLocales() {
		return locales;
	}

	public List<String> getDisplayNames() {
		List<String> names = new ArrayList<String>();
		for (Locale locale : locales) {
			// Each name is rendered in its own language, e.g. German gives "Deutsch".
			names.add(locale.getDisplayName(locale));
		}
		return names;
	}

	public Locale getLocale(int index) {
		// An index outside 0 to 5 throws IndexOutOfBoundsException.
		return locales.get(index);
	}
}
