/*
 * Runnable bound to one LibraryActivity, doing the same as the bookmarks and history close-all
 * runnables: a long loading toast, registering that activity, then finishing activities.
 */
package com.beldazo.android.audioplayer;

import android.widget.Toast;

final class LibraryCloseAllRunnable implements Runnable
{
	final LibraryActivity	activity;

	LibraryCloseAllRunnable(LibraryActivity a)
	{
		activity = a;
	}

	@Override
	public final void run()
	{
		// Posts the loading message, then registers this activity, then calls finishActivities.
		MyApp.postMessageRes(R.string.loading, Toast.LENGTH_LONG);
		MyApp.registerActivity(activity);
		MyApp.finishActivities();
	}
}
