/*
 * Calls PitchActivity.stepPitch with -0.5 on each click of the attached view; the sibling
 * listeners pass -1 and -0.25.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/** Pitch listener. */
final class PitchStepMinusHalfListener implements View.OnClickListener {

	PitchStepMinusHalfListener(PitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.stepPitch(-0.5f);
	}

	/** Parent activity. */
	final PitchActivity activity;
}
