/*
 * On click, calls PlayerActivity.updatePitchToggle and then starts PitchActivity from the player
 * screen with an explicit intent.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

/** Pitch screen listener. */
final class PlayerOpenPitchListener implements View.OnClickListener {

	PlayerOpenPitchListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PlayerActivity.updatePitchToggle(activity);
		Intent intent = new Intent(activity, PitchActivity.class);
		activity.startActivity(intent);
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
