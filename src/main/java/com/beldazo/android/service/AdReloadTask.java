/*
 * Runnable holding an AudioPlayer. It calls scheduleRefresh on the player's adManager and does
 * nothing while that field is null.
 */
package com.beldazo.android.service;

/**
 * Background part of AudioPlayer.reloadAds: the player's banner manager schedules its refresh. This build
 * has no ad network, so the manager shows nothing.
 */
final class AdReloadTask implements Runnable {
	final AudioPlayer player;

	AdReloadTask(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		if (player.adManager != null)
			player.adManager.scheduleRefresh();
	}
}
