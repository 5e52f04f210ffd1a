package com.beldazo.android.service;

import android.os.RemoteException;

import com.beldazo.broadcast.PlayerEvent;

final class SeekRunnable implements Runnable {
	final PlayerServiceStub control;
	final int position;

	SeekRunnable(PlayerServiceStub control, int position) {
		this.control = control;
		this.position = position;
	}

	@Override
	public final void run() {
		try {
			// Seeks first, then reports the requested position rather than one read back, plus the
			// isPlaying state. A RemoteException skips both reports.
			this.control.player.playbackService.seekTo(position);
			AudioPlayer.savePosition(this.control.player, position, true);
			AudioPlayer.sendPlayerEvent(this.control.player, PlayerEvent.PLAYSTATE_CHANGED, control.isPlaying());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
