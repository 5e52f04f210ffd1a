/*
 * Click listener that raises the pitch by one unit through alterPitch. A click at maxPitch leaves
 * the pitch at maxPitch.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class PitchStepPlusOneListener implements View.OnClickListener
{
	final PitchActivity	activity;

	PitchStepPlusOneListener(PitchActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View view)
	{
		// Reset passes 1.0 through alterPitch, unlike the zero button, which calls setPitch.
		activity.alterPitch(1.0f);
	}
}
