/*
 * Switches from the pitch screen to the speed screen, finishing this activity after starting
 * SpeedActivity so Back does not return here.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

final class PitchOpenSpeedListener implements View.OnClickListener
{
	final PitchActivity	activity;

	PitchOpenSpeedListener(PitchActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(activity, SpeedActivity.class);
		activity.startActivity(intent);
		activity.finish();	// Done using this activity, so close it
	}
}
