package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.view.View;

/** Player button listener. */
final class PlayerPlayPauseListener implements View.OnClickListener {

	PlayerPlayPauseListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			// One remote call per click: isEnded decides between pause and prefetch.
			if (activity.player.isEnded()) {
				activity.player.pause();
			} else {
				activity.player.prefetch();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
