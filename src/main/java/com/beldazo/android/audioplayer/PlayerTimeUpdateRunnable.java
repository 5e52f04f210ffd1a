/*
 * Reads the wall-clock time in milliseconds and passes it to saveTrial on the resourceHelper of
 * the callback's activity.
 */
package com.beldazo.android.audioplayer;

/** Timestamp update. */
final class PlayerTimeUpdateRunnable implements Runnable {

	PlayerTimeUpdateRunnable(PlayerServiceCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		long ms = System.currentTimeMillis();
		callback.activity.resourceHelper.saveTrial(ms);
	}

	final PlayerServiceCallback callback;
}
