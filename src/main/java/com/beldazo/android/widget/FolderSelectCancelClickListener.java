/*
 * Closes the folder selector without calling pickListener, so no folder path is reported, unlike
 * the OK button.
 */
package com.beldazo.android.widget;

import android.view.View;

final class FolderSelectCancelClickListener implements View.OnClickListener {
	final FolderSelectActivity activity;

	FolderSelectCancelClickListener(FolderSelectActivity activity) {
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
