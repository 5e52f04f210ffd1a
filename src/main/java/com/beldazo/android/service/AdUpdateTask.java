/*
 * Runnable bound to one AudioPlayer. It calls scheduleRefresh on the player's adManager and skips
 * the call when adManager is null at run time.
 */
package com.beldazo.android.service;

/**
 * Background part of AudioPlayer.updateAds: the player's banner manager schedules its refresh. This build
 * has no ad network, so the manager shows nothing.
 */
final class AdUpdateTask implements Runnable {
	final AudioPlayer player;

	AdUpdateTask(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		if (player.adManager != null)
			player.adManager.scheduleRefresh();
	}
}
