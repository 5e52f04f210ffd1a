/*
 * On click, restarts the current track from zero once its position exceeds 1000; otherwise it
 * moves to the previous track.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.view.View;

/** Player button listener. */
final class PlayerPreviousListener implements View.OnClickListener {

	PlayerPreviousListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			// At a position of 1500 it seeks to 0 and clamps the seek position; at 1000 or less it
			// calls previous.
			if (activity.currentPosition() > 1000) {
				activity.player.seekTo(0);
				activity.clampSeekPosition(0);
			} else {
				activity.player.previous();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
