package com.beldazo.android.service;

import android.os.RemoteException;

import java.util.TimerTask;

final class ProgressResetTask extends TimerTask {
	final PlayerServiceStub control;

	ProgressResetTask(PlayerServiceStub control) {
		this.control = control;
	}

	@Override
	public final void run() {
		// Clears the stored position and duration, then tries up to three times to pause once
		// isEnded reports true. A RemoteException ends the attempts.
		this.control.player.lastPosition = 0;
		this.control.player.lastDuration = 0;
		for (int i = 0; i < 3; i++)
			try {
				if (this.control.player.playerBinder.isEnded()) {
					this.control.player.playerBinder.pause();
					return;
				}
				AudioPlayer.access$4300(100);
				continue;
			} catch (RemoteException e) {
				e.printStackTrace();
				return;
			}
	}
}
