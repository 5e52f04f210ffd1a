/*
 * Runs EqualizerSettings.primeTrack on the engine's probeTrack and logs how long the call took.
 */
package com.beldazo.android.service;

import android.os.Build;

final class PrimeTrackRunnable implements Runnable {
	final PlaybackEngine engine;

	PrimeTrackRunnable(PlaybackEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		// Runs only on SDK 14 and later. The priming budget is 250 while playing and 1000
		// otherwise, and the elapsed time is logged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			int maxPrimes;
			// A playing engine gets a quarter of the idle budget.
			if (engine.isPlaying())
				maxPrimes = 250;
			else
				maxPrimes = 1000;
			// Wall-clock milliseconds bracket only the priming call, so the log reads like "42ms".
			long startTime = System.currentTimeMillis();
			EqualizerSettings.primeTrack(engine.probeTrack, maxPrimes);
			long endTime = System.currentTimeMillis();
			PlaybackEngine.log(String.format("%dms", endTime - startTime));
		}

	}
}
