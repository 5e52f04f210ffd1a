/*
 * On click, calls PlayerActivity.updateSpeedToggle and then starts SpeedActivity from the player
 * screen with an explicit intent.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

/** Speed screen listener. */
final class PlayerOpenSpeedListener implements View.OnClickListener {

	PlayerOpenSpeedListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PlayerActivity.updateSpeedToggle(activity);
		Intent intent = new Intent(activity, SpeedActivity.class);
		activity.startActivity(intent);
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
