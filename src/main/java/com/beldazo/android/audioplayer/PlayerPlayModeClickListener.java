/*
 * Click listener that asks the service to move to its next play mode. The button keeps no mode of
 * its own, so the new mode is whatever the service sets.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.view.View;

/** Player button listener. */
final class PlayerPlayModeClickListener implements View.OnClickListener {

	PlayerPlayModeClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			// A failed remote cyclePlayMode is only logged; nothing else changes.
			activity.player.cyclePlayMode();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
