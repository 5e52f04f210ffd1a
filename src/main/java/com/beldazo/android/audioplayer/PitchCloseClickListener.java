/*
 * Closes the pitch screen when its close button is clicked.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class PitchCloseClickListener implements View.OnClickListener
{
	final PitchActivity	activity;

	PitchCloseClickListener(PitchActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();	// Close activity
	}
}
