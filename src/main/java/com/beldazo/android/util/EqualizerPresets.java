/*
 * Stores up to eight named equalizer presets in the private "EqualizerSettings" preferences file,
 * with one name entry and one integer per band for each slot. nameKey and bandKey build the keys,
 * choosing between a locale-formatted key and a US-formatted key.
 */
package com.beldazo.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldazo.android.audioplayer.MyApp;

import java.util.Locale;

public final class EqualizerPresets {

	private Context context = null;

	private SharedPreferences prefs = null;

	public EqualizerPresets(Context context) {
		this.context = context;

		this.prefs = this.context.getSharedPreferences("EqualizerSettings",
				Context.MODE_PRIVATE);
	}

	public final void savePreset(final int index, final String presetName,
			final int[] bands) {
		// Indexes outside 0 to 7 are ignored without error; bands must be non-null.
		if (index < 0 || index >= 8) {
			return;
		}

		// A null name is stored as an empty string, the same value that getPresetName returns for
		// an unused slot.
		String name = (null == presetName) ? "" : presetName;
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putString(nameKey(index), name);

		for (int i = 0; i < bands.length; i++) {
			editor.putInt(bandKey(index, i), bands[i]);
		}

		// commit writes synchronously before it returns.
		editor.commit();
	}

	public final int[] loadBands(final int index, final int bandCount) {
		int[] bands = null;

		// An out-of-range index returns null; bands never saved read as 0, and bandCount alone
		// sets the array length.
		if (index >= 0 && index < 8) {
			bands = new int[bandCount];

			for (int i = 0; i < bandCount; i++) {
				bands[i] = this.prefs.getInt(bandKey(index, i),
						0);
			}
		}

		return bands;
	}

	/**
	 * There is no range check; any index without a stored name gives "".
	 */
	public final String getPresetName(final int index) {
		return this.prefs.getString(nameKey(index), "");
	}

	public final String[] getPresetNames() {
		String[] names = new String[8];
		for (int i = 0; i < 8; i++) {
			String name = this.prefs.getString(nameKey(i), "");
			names[i] = name;
		}
		return names;
	}

	// Prefer a key stored under the app locale, otherwise fall back to the US-formatted key
	private String nameKey(int preset) {
		String localeKey = String.format(MyApp.getLocale(), "name%d",
				preset);
		if (this.prefs.contains(localeKey)) {
			return localeKey;
		} else {
			return String.format(Locale.US, "name%d", preset);
		}
	}

	/**
	 * For preset 3 and band 5 the US key is "band3_5". The locale key differs from it only when
	 * the app locale formats digits differently, and a locale key that already exists is used for
	 * both reading and writing.
	 */
	private String bandKey(int preset, int band) {
		String localeKey = String.format(MyApp.getLocale(), "band%d_%d",
				preset, band);
		if (this.prefs.contains(localeKey)) {
			return localeKey;
		} else {
			return String.format(Locale.US, "band%d_%d", preset, band);
		}
	}

}
