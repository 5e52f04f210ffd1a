/*
 * Runnable that shows a long loading toast and then finishes every screen registered with MyApp,
 * including this pitch screen.
 */
package com.beldazo.android.audioplayer;

import android.widget.Toast;

final class PitchCloseAllRunnable implements Runnable
{
	final PitchActivity	activity;

	PitchCloseAllRunnable(PitchActivity a)
	{
		activity = a;
	}

	@Override
	public final void run()
	{
		// Same startup order as the library: message, register, then finishActivities.
		MyApp.postMessageRes(R.string.loading, Toast.LENGTH_LONG);
		MyApp.registerActivity(activity);
		MyApp.finishActivities();
	}
}
