/*
 * Resets the pitch to 0.0 through setPitch, with its flag argument set to true.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class PitchResetClickListener implements View.OnClickListener
{
	final PitchActivity	activity;

	PitchResetClickListener(PitchActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View view)
	{
		activity.setPitch(0.0f, true);
	}
}
