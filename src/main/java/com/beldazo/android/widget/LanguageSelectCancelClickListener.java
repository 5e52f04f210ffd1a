/*
 * Closes the language selector without calling the static listener, so no language is reported,
 * unlike a tap on a list row.
 */
package com.beldazo.android.widget;

import android.view.View;

final class LanguageSelectCancelClickListener implements View.OnClickListener {
	final LanguageSelectActivity activity;

	LanguageSelectCancelClickListener(LanguageSelectActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
