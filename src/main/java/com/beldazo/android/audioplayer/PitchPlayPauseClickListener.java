/*
 * Click listener that turns every tap on the pitch screen's toggle button into a playPause call.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class PitchPlayPauseClickListener implements View.OnClickListener
{
	final PitchActivity	activity;

	PitchPlayPauseClickListener(PitchActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View view)
	{
		// Every click calls playPause; the activity decides which state follows.
		activity.playPause();
	}
}
