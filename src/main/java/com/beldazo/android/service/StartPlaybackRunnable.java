/*
 * Calls AudioPlayer.access$2000 on the player, then access$4400 on the same player with the values
 * 20002, 0 and 500.
 */
package com.beldazo.android.service;

final class StartPlaybackRunnable implements Runnable {
	final AudioPlayer player;

	StartPlaybackRunnable(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		AudioPlayer.access$2000(this.player);
	    AudioPlayer.access$4400(this.player, 20002, 0, 500);
	}
}
