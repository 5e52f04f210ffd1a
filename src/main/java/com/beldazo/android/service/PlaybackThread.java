package com.beldazo.android.service;

import android.os.Build;

/**
 * Body of the playback thread. It feeds decoded samples to output until stopRequested is cleared,
 * then either drains or drops what is left.
 */
final class PlaybackThread implements Runnable {
	final PlaybackEngine engine;

	PlaybackThread(PlaybackEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		// Set before the loop so the loop runs. Clearing it ends playback.
		engine.stopRequested = true;
		// Urgent audio thread priority.
		int priority = -19;
		android.os.Process.setThreadPriority(priority);
		// With no channels nothing is decoded and only the final position is stored.
		if (engine.channelCount > 0) {
			// Frames per read. For example, a 4096-element buffer with 2 channels gives 2048.
			int samplecount = engine.readBuffer.length / engine.channelCount;
			PlaybackEngine.access$1000(engine, true);
			engine.reverbActive = false;
			int res = 0;
			while (engine.stopRequested) {
				if (true == engine.seeking
						|| engine.pendingSettings != 0) {
					// On SDK levels below 16 a 100 ms pause comes before the track is released.
					if (Build.VERSION.SDK_INT < 16)
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {

						}
					engine.releaseTrack();
				}
				// A null track means one must be built. If that fails, the thread clears
				// stopRequested and leaves the loop.
				if (engine.audioTrack == null) {
					if (!PlaybackEngine.access$2000(engine)) {
						PlaybackEngine.access$2900(engine);
						engine.stopRequested = false;
						break;
					} else {
						PlaybackEngine.access$2100(engine);
						if (engine.probeTrack == null)
							engine.effects.attach(engine.equalizer,
									engine.bassBoost, engine.reverb);
						if (engine.effects.isReverbActive())
							engine.reverbActive = true;
						engine.setStereoVolume(engine.leftVolume,
								engine.rightVolume);
						engine.nf_clear();
						engine.nf_seek_set(engine.seekTarget);
						engine.positionOffset = engine.seekTarget;
						PlaybackEngine.access$3100(engine);
						PlaybackEngine.access$3200(engine);
						PlaybackEngine.access$3300(engine);
						PlaybackEngine.access$3400(engine);
					}
				}
				if (engine.reverbActive) {
					engine.reverbActive = false;
					PlaybackEngine.access$3600(engine);
				}
				// A non-positive result ends the loop with stopRequested still set, which leads to
				// the drain path below.
				int retLen = engine.nf_setSamples(samplecount);
				if (retLen > 0) {
					while (engine.stopRequested) {
						res = engine.nf_receiveSamples(
								engine.readBuffer, samplecount);
						PlaybackEngine.access$700(engine, engine.readBuffer,
								engine.channelCount * res);
						// Position is reported only when not seeking, so a pending seek is not
						// overwritten by an old position.
						if (res <= 0) {
							if (!engine.seeking) {
								int position = engine.getPosition();
								PlaybackEngine.access$900(engine, position);
							}
							break;
						}
					}
				} else {
					break;
				}
			}
			// If stopRequested is still set, the stream ended by itself, so the remaining samples
			// are flushed and written. Otherwise playback was stopped and buffered samples are
			// cleared.
			if (engine.stopRequested) {
				engine.nf_flush();
				while (true) {
					res = engine.nf_receiveSamples(
							engine.readBuffer, samplecount);
					PlaybackEngine.access$700(engine, engine.readBuffer,
							engine.channelCount * res);
					if (res <= 0)
						break;
				}
			} else {
				PlaybackEngine.access$3700(engine);
				engine.nf_clear();
			}
			// Polls the position every 100 ms while it keeps growing. It stops once the position
			// stalls or stopRequested is cleared.
			if (engine.stopRequested) {
				int waitcount = 0;
				int lastpos = 0;
				while (true) {
					int thisProgress = engine.getPosition();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {

					}
					if (waitcount < thisProgress) {
						PlaybackEngine.access$900(engine, thisProgress);
						if (engine.stopRequested) {
							waitcount = thisProgress;
							continue;
						} else {
							lastpos = thisProgress;
							break;
						}
					} else {
						lastpos = waitcount;
						break;
					}
				}
				if (engine.stopRequested) {
					PlaybackEngine.access$1300(engine, lastpos);
				}
			}
			PlaybackEngine.access$3800(engine);
			PlaybackEngine.access$1000(engine, false);
		}
		engine.positionOffset = (int) engine.nf_tell();
		engine.stopRequested = false;
	}
}
