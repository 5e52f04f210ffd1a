/*
 * Moves to the next playlist index, wrapping from the last entry to 0. It then either plays that
 * track after a 500 ms pause or only opens it.
 */
package com.beldazo.android.service;

import android.os.RemoteException;

final class NextTrackRunnable implements Runnable {
	final PlayerServiceStub control;
	final boolean autoPlay;

	NextTrackRunnable(PlayerServiceStub control, boolean autoPlay) {
		this.control = control;
		this.autoPlay = autoPlay;
	}

	@Override
	public final void run() {
		try {
			int index = this.control.player.currentIndex + 1;
			int lastIndex = this.control.player.playlist.size() - 1;
			// With three tracks and currentIndex 2, index becomes 3, which is greater than 2, so
			// it wraps to 0.
			if (index > lastIndex)
				index = 0;
			if (this.autoPlay) {
				AudioPlayer.sleepQuietly(500);
				control.playTrack(index);
			} else {
				control.openTrack(index);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
