package com.beldazo.android.audioplayer;

import android.widget.Toast;

final class PitchStartupRunnable implements Runnable
{
	final PitchActivity	activity;

	PitchStartupRunnable(PitchActivity a)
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
