/*
 * Opens the store page for the CLASSIC edition through StoreLauncher, passing the version activity
 * as context, while the screen itself stays open.
 */
package com.beldazo.android.widget;

import android.view.View;

import com.beldazo.android.util.ProductEdition;
import com.beldazo.android.util.StoreLauncher;

final class VersionThemeClickListener implements View.OnClickListener {
	final VersionActivity activity;

	VersionThemeClickListener(VersionActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		StoreLauncher.openStorePage(activity, ProductEdition.CLASSIC);
	}
}
