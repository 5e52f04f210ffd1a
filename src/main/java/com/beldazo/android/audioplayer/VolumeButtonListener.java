/*
 * Opens VolumeActivity from the player screen when clicked, with no extras and no player call
 * beforehand.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

final class VolumeButtonListener implements View.OnClickListener {

	final PlayerActivity activity;
	
	VolumeButtonListener(final PlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent i = new Intent(activity, VolumeActivity.class);
		activity.startActivity(i);
	}
}
