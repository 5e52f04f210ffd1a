/*
 * Long-press listener of the seek-forward button. It records a forward hold in seekingForward,
 * which PlayerSeekForwardReleaseListener reads and clears on release. It also sends message 1004
 * to the activity's handler.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/** Player button listener. */
final class PlayerSeekForwardLongPressListener implements View.OnLongClickListener {

	PlayerSeekForwardLongPressListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		// Only the first long press of a hold sets the flag and highlight. Message 1004 is sent on
		// every long press.
		if (!activity.seekingForward) {
			activity.seekingForward = true;
			PlayerActivity.restartAtCurrentPosition(activity);
			PlayerActivity.applyResumeSetting(activity, false);
		}
		activity.handler.sendEmptyMessage(1004);
		// Returning true stops a click from firing after the long press.
		return true;
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
