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
			PlayerActivity act = activity;
			// One remote call per click: isPlaying decides between pause and play.
			if (act.player.isPlaying()) {
				act.player.pause();
			} else {
				act.player.play();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
