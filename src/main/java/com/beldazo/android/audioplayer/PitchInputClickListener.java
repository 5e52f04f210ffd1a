/*
 * Opens PitchInputActivity for typed pitch entry, first handing it the activity's minPitch and
 * maxPitch through a static setter, since the intent carries no extras.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

import com.beldazo.android.widget.PitchInputActivity;

final class PitchInputClickListener implements View.OnClickListener
{
	final PitchActivity	activity;

	PitchInputClickListener(PitchActivity a)
	{
		activity = a;
	}

	@Override
	public final void onClick(View view)
	{
		PitchInputActivity.setRange(activity.minPitch, activity.maxPitch);
		Intent intent = new Intent(activity, PitchInputActivity.class);
		activity.startActivity(intent);
	}
}
