/*
 * Opens the equalizer screen when clicked on the player screen, after refreshing the player's
 * equalizer toggle through PlayerActivity.updateEqualizerToggle.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

final class EqualizerButtonListener implements View.OnClickListener {

	final PlayerActivity activity;
	
	EqualizerButtonListener(final PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PlayerActivity.updateEqualizerToggle(activity);
		Intent i = new Intent(activity, EqualizerActivity.class);
		activity.startActivity(i);
	}
}
