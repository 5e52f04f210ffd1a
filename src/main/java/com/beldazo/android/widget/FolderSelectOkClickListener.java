/*
 * Confirms the folder choice by passing the static currentPath to the static pickListener, if one
 * is set. It then closes the activity in either case.
 */
package com.beldazo.android.widget;

import android.view.View;

final class FolderSelectOkClickListener implements View.OnClickListener {
	final FolderSelectActivity activity;

	FolderSelectOkClickListener(FolderSelectActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		if (FolderSelectActivity.pickListener != null) {
			FolderSelectActivity.pickListener
					.onFolderSelected(FolderSelectActivity.currentPath);
		}
		activity.finish();
	}
}
