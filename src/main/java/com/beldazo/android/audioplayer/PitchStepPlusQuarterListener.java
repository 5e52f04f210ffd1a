/*
 * Click listener that raises the pitch by a quarter unit. alterPitch clamps the result to the
 * allowed range.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class PitchStepPlusQuarterListener implements View.OnClickListener
{
	final PitchActivity	activity;

	PitchStepPlusQuarterListener(PitchActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View view)
	{
		// Passes 0.25, half of the half button's value.
		activity.alterPitch(0.25f);
	}
}
