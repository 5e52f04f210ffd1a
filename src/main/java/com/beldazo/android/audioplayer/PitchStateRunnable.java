/*
 * Sets the activity's resetPending flag, then clears it when ConnectivityChecker.consumeItem
 * returns true for the application context, so it stays true only otherwise.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.data.ConnectivityChecker;

final class PitchStateRunnable implements Runnable
{
	final PitchActivity	activity;

	PitchStateRunnable(PitchActivity a)
	{
		activity = a;
	}

	@Override
	public final void run()
	{
		activity.resetPending = true;
		if (ConnectivityChecker.consumeItem(activity.getApplicationContext()))
		{
			activity.resetPending = false;
		}
	}
}
