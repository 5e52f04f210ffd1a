/*
 * Maps slider positions to pitch through PitchActivity.progressToPitch; while the user drags only
 * the display changes, and the pitch is applied on release.
 */
package com.beldazo.android.audioplayer;

import android.widget.SeekBar;

/** Pitch slider bar listener. */
final class PitchSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	PitchSeekBarListener(PitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		int pitchOffset = seekBar.getProgress();
		// Applying on release calls setPitch once per drag rather than on every slider step.
		activity.setPitch(activity.progressToPitch(pitchOffset), false);
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
		// Progress changes made by code, not by touch, leave the display as it is.
		if (fromTouch) {
			float pitch = activity.progressToPitch(progress);
			activity.updateDisplay(pitch, false);
		}
	}

	/** Parent activity. */
	final PitchActivity activity;
}
