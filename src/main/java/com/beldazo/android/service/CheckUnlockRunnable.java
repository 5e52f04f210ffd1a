/*
 * Commits the process-wide ScrobbleParam instance, obtained from getInstance, each time it runs.
 */
package com.beldazo.android.service;

import com.beldazo.android.util.ScrobbleParam;

final class CheckUnlockRunnable implements Runnable {
	final AudioPlayer player;

	CheckUnlockRunnable(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		ScrobbleParam sp = ScrobbleParam.getInstance();
		sp.commit();
	}
}
