/*
 * Fires when the sleep timer runs out. It zeroes the player's sleepTimerStart and sleepTimerEnd,
 * then asks playerBinder to pause.
 */
package com.beldazo.android.service;

import android.os.RemoteException;

import java.util.TimerTask;

final class SleepTimerTask extends TimerTask {
	final PlayerServiceStub control;

	SleepTimerTask(PlayerServiceStub control) {
		this.control = control;
	}

	@Override
	public final void run() {
		// Clears the stored position and duration, then tries up to three times to pause once
		// isPlaying reports true. A RemoteException ends the attempts.
		this.control.player.sleepTimerStart = 0;
		this.control.player.sleepTimerEnd = 0;
		for (int i = 0; i < 3; i++)
			try {
				if (this.control.player.playerBinder.isPlaying()) {
					this.control.player.playerBinder.pause();
					// Returning here ends the loop after the one pause.
					return;
				}
				// With three 100 ms waits, a player that never reports playing is given up on
				// after about 300 ms without a pause.
				AudioPlayer.sleepQuietly(100);
				continue;
			} catch (RemoteException e) {
				e.printStackTrace();
				return;
			}
	}
}
