/*
 * Starts the platform search from the search screen's button by calling onSearchRequested on the
 * activity.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class SearchResultSearchClickListener implements View.OnClickListener {
	
	final SearchResultActivity activity;
	
	SearchResultSearchClickListener(final SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onSearchRequested();
	}
}
