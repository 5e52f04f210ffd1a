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
			engine.notifyPlayingChanged(true);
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
					if (!engine.allocateAudioTrack()) {
						engine.notifyPlaybackStopped();
						engine.stopRequested = false;
						break;
					} else {
						engine.startTrack();
						if (engine.probeTrack == null)
							engine.effects.applyAll(engine.equalizer,
									engine.bassBoost, engine.reverb);
						if (engine.effects.isReverbEnabled())
							engine.reverbActive = true;
						engine.setStereoVolume(engine.leftVolume,
								engine.rightVolume);
						engine.nf_clear();
						engine.nf_seek_set(engine.seekTarget);
						engine.positionOffset = engine.seekTarget;
						engine.applyPendingSettings();
						engine.seeking = false;
						engine.pendingSettings = 0;
					}
				}
				if (engine.reverbActive) {
					engine.reverbActive = false;
					engine.applyReverbSend();
				}
				// A non-positive result ends the loop with stopRequested still set, which leads to
				// the drain path below.
				int retLen = engine.nf_setSamples(samplecount);
				if (retLen > 0) {
					while (engine.stopRequested) {
						res = engine.nf_receiveSamples(
								engine.readBuffer, samplecount);
						engine.writeSamples(engine.readBuffer,
								engine.channelCount * res);
						// Position is reported only when not seeking, so a pending seek is not
						// overwritten by an old position.
						if (res <= 0) {
							if (!engine.seeking) {
								int position = engine.getPosition();
								engine.notifyPositionChanged(position);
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
					engine.writeSamples(engine.readBuffer,
							engine.channelCount * res);
					if (res <= 0)
						break;
				}
			} else {
				engine.pauseTrack();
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
						engine.notifyPositionChanged(thisProgress);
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
					engine.notifyError(lastpos);
				}
			}
			engine.stopTrack();
			engine.notifyPlayingChanged(false);
		}
		engine.positionOffset = (int) engine.nf_tell();
		engine.stopRequested = false;
	}
}
