/*
 * Acts only on load milestone 20002, starting BookmarksActivity's close-all thread for the held
 * activity; other values and arg are ignored.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.AdStateCallback;

/** Service callback for BookmarksActivity: the locked/unlocked state and event 20002. */
final class BookmarksPlayerCallback extends AdStateCallback {
	final BookmarksActivity activity;

	BookmarksPlayerCallback(BookmarksActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMilestone(int value, int arg) {
		if (value == 20002) {
			BookmarksActivity.startCloseAllThread(activity);
		}
	}
}
