/*
 * Starts playback through the stub's player service. When the current index lies outside the play
 * list, it first reopens track 0.
 */
package com.beldazo.android.service;

import android.os.RemoteException;

final class PlayRunnable implements Runnable {
	final PlayerServiceStub control;

	PlayRunnable(PlayerServiceStub control) {
		this.control = control;
	}

	@Override
	public final void run() {
		// opened starts true, so pause runs whenever the index is in range. Only an out-of-range
		// index reopens track 0, and pause then depends on openTrack's result.
		boolean opened = true;
		try {
			int length = this.control.player.playlist.size();
			// For example, with 3 tracks lastIndex is 2, so index 3 or -1 reopens track 0. With an
			// empty list lastIndex is -1, so every index takes one of the two branches.
			int lastIndex = length - 1;
			if (this.control.player.currentIndex > lastIndex)
				opened = this.control.openTrack(0);
			else if (this.control.player.currentIndex < 0)
				opened = this.control.openTrack(0);
			if (opened) {
				this.control.player.playbackService.play();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
