package com.beldazo.android.service;

import android.os.RemoteException;

final class StopPlaybackRunnable implements Runnable {
	final PlayerServiceStub control;

	StopPlaybackRunnable(PlayerServiceStub control) {
		this.control = control;
	}

	@Override
	public final void run() {
		// Same order as PausePlaybackRunnable, but it calls rewind and reports 0 with false.
		// stopRequested is cleared even if a call fails.
		try {
			AudioPlayer.sleepQuietly(500);
			this.control.player.playbackService.rewind();
			this.control.player.playbackService.setVolume(
					this.control.player.leftVolume,
					this.control.player.rightVolume);
			AudioPlayer.savePosition(this.control.player, 0, false);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		this.control.player.stopRequested = false;
	}
}
