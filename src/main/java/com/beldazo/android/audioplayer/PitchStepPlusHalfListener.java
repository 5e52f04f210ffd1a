/*
 * Click listener that raises the pitch by half a unit through alterPitch, which stops at maxPitch.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class PitchStepPlusHalfListener implements View.OnClickListener
{
	final PitchActivity	activity;

	PitchStepPlusHalfListener(PitchActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View view)
	{
		// Passes 0.5; the quarter button passes 0.25.
		activity.alterPitch(0.5f);
	}
}
