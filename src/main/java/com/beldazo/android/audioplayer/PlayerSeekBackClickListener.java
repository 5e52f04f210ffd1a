/*
 * Tap listener of the seek-back button. A long press does not reach it because the long-press
 * listener returns true.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/** Player button listener. */
final class PlayerSeekBackClickListener implements View.OnClickListener {

	PlayerSeekBackClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Delegates fully to seekBackward; the view is unused.
		PlayerActivity.seekBackward(activity);
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
