package com.beldazo.android.audioplayer;

import android.view.View;

/** Player button listener. */
final class PlayerMenuClickListener implements View.OnClickListener {

	PlayerMenuClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Delegates fully to showMenu; the view is unused.
		PlayerActivity.seekForward(activity);
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
