/*
 * Runs off the main thread from PlayerHandler's 1027 case. If isTrialExpired is false, it posts
 * 1028 back to the handler with no delay; otherwise it pauses playback on the player directly.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;

final class PlayerStatusRunnable implements Runnable {
	
	final PlayerHandler handler;
	final PlayerActivity activity;
	
	PlayerStatusRunnable(final PlayerHandler handler, final PlayerActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.resourceHelper.isTrialExpired()) {
			handler.sendEmptyMessageDelayed(1028, 0L);
		} else {
			try {
				activity.player.pausePlayback();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
