/*
 * Lowers the pitch by a step of 0.1 on each click, through PitchActivity.alterPitch.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class PitchDecreaseClickListener implements View.OnClickListener
{
	final PitchActivity	activity;

	PitchDecreaseClickListener(PitchActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View view)
	{
		activity.alterPitch(-0.1f);
	}
}
