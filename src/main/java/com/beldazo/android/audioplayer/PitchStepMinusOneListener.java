/*
 * Calls PitchActivity.stepPitch with -1 on each click of the attached view; the sibling listeners
 * pass -0.5 and -0.25.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/** Pitch listener. */
final class PitchStepMinusOneListener implements View.OnClickListener {

	PitchStepMinusOneListener(PitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.stepPitch(-1.0f);
	}

	/** Parent activity. */
	final PitchActivity activity;
}
