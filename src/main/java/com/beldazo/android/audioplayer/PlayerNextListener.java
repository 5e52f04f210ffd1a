/*
 * Moves to the next track on click. Once the position exceeds 1000, it may first call
 * restartAtCurrentPosition, throttled through the shared lastSkipTime.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.view.View;

/** Player button listener. */
final class PlayerNextListener implements View.OnClickListener {

	PlayerNextListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			if (activity.currentPosition() > 1000) {
				final long currTime = System.currentTimeMillis();
				final long diff = currTime - activity.lastSkipTime;
				// Clicks at 5000 and 5600 ms make this call only for the first click. The stamp
				// still moves to 5600, so a third click at 6500 is also skipped.
				if (diff > 1000L) {
					PlayerActivity.restartAtCurrentPosition(activity);
				}
				activity.lastSkipTime = currTime;
			}
			activity.player.next();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
