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
			// One remote call per click: isPlaying decides between pause and play.
			if (activity.player.isPlaying()) {
				activity.player.pause();
			} else {
				activity.player.play();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
