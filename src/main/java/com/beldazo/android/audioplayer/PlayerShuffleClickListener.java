/*
 * Click listener that asks the service to switch shuffle. The button keeps no shuffle state, so
 * the result is whatever the service then holds.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.view.View;

/** Player button listener. */
final class PlayerShuffleClickListener implements View.OnClickListener {

	PlayerShuffleClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			// A failed remote toggleShuffle is only logged; nothing else changes.
			activity.player.toggleShuffle();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
