/*
 * Pauses playback from a worker thread, using the player state that the PlayerServiceStub holds.
 * It then clears that player's stopRequested flag whether or not the remote calls succeeded.
 */
package com.beldazo.android.service;

import android.os.RemoteException;

final class PausePlaybackRunnable implements Runnable {

	final PlayerServiceStub control;

	PausePlaybackRunnable(PlayerServiceStub control) {
		this.control = control;
	}

	@Override
	public void run() {
		// Calls pause, restores the saved stereo volume, then reports getPosition with true. A
		// RemoteException skips the remaining steps.
		try {
			// Waits half a second before touching the service, so the pause lands after that
			// delay.
			AudioPlayer.sleepQuietly(500);
			this.control.player.playbackService.pause();
			this.control.player.playbackService.setVolume(
					this.control.player.leftVolume,
					this.control.player.rightVolume);
			AudioPlayer.savePosition(this.control.player,
					this.control.player.playbackService.getPosition(), true);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Cleared even when a remote call failed, so a missed resume is not retried.
		this.control.player.stopRequested = false;
	}

}
