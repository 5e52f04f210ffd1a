/*
 * Long-press listener of the seek-back button. It records a backward hold in seekingBackward,
 * which PlayerSeekBackReleaseListener reads and clears on release. It also sends message 1003 to
 * the activity's handler.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/** Player button listener. */
final class PlayerSeekBackLongPressListener implements View.OnLongClickListener {

	PlayerSeekBackLongPressListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		// Only the first long press of a hold sets the flag and highlight. Message 1003 is sent on
		// every long press.
		if (!activity.seekingBackward) {
			activity.seekingBackward = true;
			PlayerActivity.restartAtCurrentPosition(activity);
			PlayerActivity.applyResumeSetting(activity, false);
		}
		activity.handler.sendEmptyMessage(1003);
		// Returning true stops a click from firing after the long press.
		return true;
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
