package com.beldazo.android.audioplayer;

import android.view.View;

/** Player button listener. */
final class PlayerOptionsClickListener implements View.OnClickListener {

	PlayerOptionsClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Delegates fully to openOptions; the view is unused.
		PlayerActivity.seekBackward(activity);
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
