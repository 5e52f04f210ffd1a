/*
 * Moves to the previous playlist index, wrapping from 0 to the last entry. It then either plays
 * that track after a 500 ms pause or only opens it.
 */
package com.beldazo.android.service;

import android.os.RemoteException;

final class PreviousTrackRunnable implements Runnable {
	final PlayerServiceStub control;
	final boolean autoPlay;

	PreviousTrackRunnable(PlayerServiceStub control, boolean autoPlay) {
		this.control = control;
		this.autoPlay = autoPlay;
	}

	@Override
	public final void run() {
		try {
			int index = this.control.player.currentIndex - 1;
			int lastIndex = this.control.player.playlist.size() - 1;
			// With currentIndex 0 and four tracks, index -1 becomes 3. With an empty playlist,
			// lastIndex and so the index stay -1.
			if (index < 0)
				index = lastIndex;
			if (this.autoPlay) {
				AudioPlayer.sleepQuietly(500);
				control.playTrack(index);
			} else {
				this.control.openTrack(index);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
