package com.beldazo.android.service;

import android.os.Build;

/**
 * Body of the playback thread. It feeds decoded samples to output until running is cleared,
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
		engine.running = true;
		// Urgent audio thread priority.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		// With no channels nothing is decoded and only the final position is stored.
		if (engine.channelCount > 0) {
			// Frames per read. For example, a 4096-element buffer with 2 channels gives 2048.
			int samplecount = engine.readBuffer.length / engine.channelCount;
			engine.notifyPlayingChanged(true);
			engine.reverbSendPending = false;
			int res = 0;
			while (engine.running) {
				if (true == engine.seeking
						|| engine.pendingSettings != 0) {
					// On SDK levels below 16 a 100 ms pause comes before the track is released.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {

						}
					engine.releaseTrack();
				}
				// A null track means one must be built. If that fails, the thread clears
				// running and leaves the loop.
				if (engine.audioTrack == null) {
					if (!engine.allocateAudioTrack()) {
						engine.notifyPlaybackStopped();
						engine.running = false;
						break;
					} else {
						engine.startTrack();
						if (engine.probeTrack == null)
							engine.effects.applyAll(engine.equalizer,
									engine.bassBoost, engine.reverb);
						if (engine.effects.isReverbEnabled())
							engine.reverbSendPending = true;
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
				if (engine.reverbSendPending) {
					engine.reverbSendPending = false;
					engine.applyReverbSend();
				}
				// A non-positive result ends the loop with running still set, which leads to
				// the drain path below.
				int retLen = engine.nf_putSamples(samplecount);
				if (retLen > 0) {
					while (engine.running) {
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
			// If running is still set, the stream ended by itself, so the remaining samples
			// are flushed and written. Otherwise playback was stopped and buffered samples are
			// cleared.
			if (engine.running) {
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
			// stalls or running is cleared.
			if (engine.running) {
				int previousProgress = 0;
				int lastpos = 0;
				while (true) {
					int thisProgress = engine.getPosition();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {

					}
					if (previousProgress < thisProgress) {
						engine.notifyPositionChanged(thisProgress);
						if (engine.running) {
							previousProgress = thisProgress;
							continue;
						} else {
							lastpos = thisProgress;
							break;
						}
					} else {
						lastpos = previousProgress;
						break;
					}
				}
				if (engine.running) {
					engine.notifyCompleted(lastpos);
				}
			}
			engine.stopTrack();
			engine.notifyPlayingChanged(false);
		}
		engine.positionOffset = (int) engine.nf_tell();
		engine.running = false;
	}
}
