/*
 * Runnable that closes every screen from the search screen after a long loading toast. Registering
 * first makes sure the search screen is among those finished, and the duplicate check keeps it
 * from being listed twice.
 */
package com.beldazo.android.audioplayer;

import android.widget.Toast;

final class SearchResultCloseAllRunnable implements Runnable {
	
	final SearchResultActivity activity;
	
	SearchResultCloseAllRunnable(final SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Shows a long toast, then registers this activity ahead of finishActivities.
		MyApp.postMessageRes(R.string.loading, Toast.LENGTH_LONG);
		MyApp.registerActivity(activity);
		MyApp.finishActivities();
	}
}
