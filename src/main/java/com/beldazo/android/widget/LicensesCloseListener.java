/*
 * Click handler that finishes the OpenSourceLicensesActivity it was built with, for any clicked
 * view.
 */
package com.beldazo.android.widget;

import android.view.View;

final class LicensesCloseListener implements View.OnClickListener {
	final OpenSourceLicensesActivity activity;

	LicensesCloseListener(OpenSourceLicensesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
