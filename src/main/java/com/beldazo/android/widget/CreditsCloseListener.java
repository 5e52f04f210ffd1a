/*
 * Click handler that finishes the CreditsActivity it was built with, whichever view was clicked.
 */
package com.beldazo.android.widget;

import android.view.View;

final class CreditsCloseListener implements View.OnClickListener {
	final CreditsActivity activity;

	CreditsCloseListener(CreditsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
