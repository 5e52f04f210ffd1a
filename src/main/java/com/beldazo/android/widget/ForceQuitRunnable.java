/*
 * Stops the player service. It logs, pauses 250 ms, stops the service by its shared playerIntent,
 * pauses 1000 ms and then finishes ForceQuitActivity.
 */
package com.beldazo.android.widget;

import android.util.Log;

import com.beldazo.android.service.AudioPlayer;

final class ForceQuitRunnable implements Runnable {
	final ForceQuitActivity activity;

	ForceQuitRunnable(ForceQuitActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		Log.i("force quit", "terminating process ...");
		ForceQuitActivity.sleepFor(250L);
		this.activity.stopService(AudioPlayer.playerIntent);
		ForceQuitActivity.sleepFor(1000L);
		this.activity.finish();
	}
}
