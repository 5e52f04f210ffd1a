/*
 * Runnable that asks the player's adManager, when there is one, to schedule a refresh.
 */
package com.beldazo.android.service;

/**
 * Background part of AudioPlayer.loadAds: the player's banner manager schedules its refresh. This build
 * has no ad network, so the manager shows nothing.
 */
final class AdLoadTask implements Runnable {
	final AudioPlayer player;

	AdLoadTask(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		if (player.adManager != null)
			player.adManager.scheduleRefresh();
	}
}
