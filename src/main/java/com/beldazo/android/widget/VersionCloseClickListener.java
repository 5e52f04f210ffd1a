/*
 * Finishes the version screen when its close button is clicked, with no other effect.
 */
package com.beldazo.android.widget;

import android.view.View;

final class VersionCloseClickListener implements View.OnClickListener {
	final VersionActivity activity;

	VersionCloseClickListener(VersionActivity activity) {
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
