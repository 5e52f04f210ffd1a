/*
 * Reports a tapped language row to the static listener, if one is set, and then closes the
 * selector.
 */
package com.beldazo.android.widget;

import android.view.View;
import android.widget.AdapterView;

final class LanguageSelectItemClickListener implements
		AdapterView.OnItemClickListener {
	final LanguageSelectActivity activity;

	LanguageSelectItemClickListener(LanguageSelectActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView$OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (LanguageSelectActivity.listener != null) {
			// The row position indexes activity.languages directly, so position 2 yields the third
			// Locale in that list.
			LanguageSelectActivity.listener.onLanguageSelected(position,
					activity.languages.get(position));
		}
		activity.finish();
	}
}
