/*
 * Passes service text messages to the search screen's handler as message 10 and starts the
 * close-all sequence on milestone 20002. All other events are left to AdStateCallback.
 */
package com.beldazo.android.audioplayer;

import android.os.Message;

import com.beldazo.android.base.AdStateCallback;

/** Service callback for SearchResultActivity: the locked/unlocked state, its messages and event 20002. */
final class SearchPlayerCallback extends AdStateCallback {
	final SearchResultActivity activity;

	SearchPlayerCallback(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMessage(String text) {
		activity.handler.sendMessageDelayed(Message.obtain(activity.handler, 10, text), 0);
	}

	@Override
	public final void onLoadMilestone(int value, int arg) {
		// Any other milestone value is ignored.
		if (value == 20002) {
			SearchResultActivity.startCloseAllThread(activity);
		}
	}
}
