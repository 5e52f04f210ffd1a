/*
 * Receives the chosen row index and its Locale from the language selector.
 */
package com.beldazo.android.widget;

import java.util.Locale;

public interface LanguageSelectCallback {
	void onLanguageSelected(int position, Locale locale);
}
