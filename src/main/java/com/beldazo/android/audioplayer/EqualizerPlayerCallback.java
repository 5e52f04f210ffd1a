/*
 * Acts only on load milestone 20002, starting EqualizerActivity's close-all thread for the held
 * activity; other values and arg are ignored.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.AdStateCallback;

/** Service callback for EqualizerActivity: the locked/unlocked state and event 20002. */
final class EqualizerPlayerCallback extends AdStateCallback {
	final EqualizerActivity activity;

	EqualizerPlayerCallback(EqualizerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMilestone(int value, int arg) {
		if (value == 20002) {
			EqualizerActivity.startCloseAllThread(activity);
		}
	}
}
