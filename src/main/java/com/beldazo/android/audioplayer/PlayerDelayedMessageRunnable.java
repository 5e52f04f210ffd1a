/*
 * Posts empty message 1034 to the activity's handler with zero delay, so it is handled on the
 * handler's own thread.
 */
package com.beldazo.android.audioplayer;

/** Timeout handler. */
final class PlayerDelayedMessageRunnable implements Runnable {

	/** Constructor. */
	PlayerDelayedMessageRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.sendEmptyMessageDelayed(1034, 0);
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
