/*
 * Lets the volume screen react to one service event. Load milestone 20002 starts VolumeActivity's
 * close-all thread, and every other event keeps AdStateCallback's handling.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.AdStateCallback;

/** Service callback for VolumeActivity: the locked/unlocked state and event 20002. */
final class VolumePlayerCallback extends AdStateCallback {
	final VolumeActivity activity;

	VolumePlayerCallback(VolumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMilestone(int value, int arg) {
		if (value == 20002) {
			VolumeActivity.startCloseAllThread(activity);
		}
	}
}
