/*
 * Tap listener of the seek-forward button. A long press does not reach it because the long-press
 * listener returns true.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/** Player button listener. */
final class PlayerSeekForwardClickListener implements View.OnClickListener {

	PlayerSeekForwardClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Delegates fully to seekForward; the view is unused.
		PlayerActivity.seekForward(activity);
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
