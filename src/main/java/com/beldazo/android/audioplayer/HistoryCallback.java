/*
 * Acts only on load milestone 20002, starting HistoryActivity's close-all thread for the held
 * activity; other values and arg are ignored.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.AdStateCallback;

/** Service callback for HistoryActivity: the locked/unlocked state and event 20002. */
final class HistoryCallback extends AdStateCallback {
	final HistoryActivity activity;

	HistoryCallback(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMilestone(int value, int arg) {
		if (value == 20002) {
			HistoryActivity.startCloseAllThread(activity);
		}
	}
}
