package com.beldazo.android.service;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;

import java.lang.reflect.Array;

/**
 * Probes the device's effect capabilities on a temporary AudioTrack and caches the results. Each
 * ready flag covers one effect. Getters probe again until their flag is set, so a failed probe
 * leaves zero counts and null arrays rather than throwing.
 */
public final class EqualizerSettings {
	private int audioSessionId;
	private boolean equalizerReady;
	private boolean bassBoostReady;
	private boolean reverbReady;
	
	// equalizer
	private int bandCount;
	private int minBandLevel;
	private int maxBandLevel;
	private int[] centerFrequencies;
	private short presetCount;
	private String[] presetNames;
	private int[][] bandLevelsByPreset;
	
	// bass boost
	private boolean bassStrengthSupported;
		
	public EqualizerSettings() {
		// fixed session id of the probe track used to query effect capabilities
		audioSessionId = 80428;
		
		equalizerReady = false;
		bassBoostReady = false;
		reverbReady = false;
		
		bandCount = 0;
		minBandLevel = 0;
		maxBandLevel = 0;
		
		centerFrequencies = null;
		
		presetCount = 0;
		presetNames = null;
		bandLevelsByPreset = null;
		
		bassStrengthSupported = false;
		
		initEffects();
	}
	
	public final boolean isEqualizerReady() {
		// try getting effect info again if it is not getting by initialization.
		if (true != equalizerReady)
			initEffects();
		
		return equalizerReady;
	}
	
	public final boolean isBassBoostReady() {
		// try getting effect info again if it is not getting by initialization.
		if (true != bassBoostReady)
			initEffects();
		
		return bassBoostReady;
	}
	
	public final boolean isReverbReady() {
		// try getting effect info again if it is not getting by initialization.
		if (true != reverbReady)
			initEffects();
		
		return reverbReady;
	}
	
	public final int getBandCount() {
		// try getting effect info again if it is not getting by initialization.
		if (true != equalizerReady)
			initEffects();
		
		return bandCount;
	}
	
	public final int getMinBandLevel() {
		// try getting effect info again if it is not getting by initialization.
		if (true != equalizerReady)
			initEffects();
		
		return minBandLevel;
	}
	
	public final int getMaxBandLevel() {
		// try getting effect info again if it is not getting by initialization.
		if (true != equalizerReady)
			initEffects();
		
		return maxBandLevel;
	}
	
	public final int getCenterFrequency(final short band) {
		// try getting effect info again if it is not getting by initialization.
		if (true != equalizerReady)
			initEffects();
		
		int centerFrequency = 0;
		
		try {
			// A null array (probe never succeeded) or an out-of-range band both give 0.
			centerFrequency = centerFrequencies[band];
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		
		return centerFrequency;
	}
	
	public final short getPresetCount() {
		// try getting effect info again if it is not getting by initialization.
		if (true != equalizerReady)
			initEffects();
		
		return presetCount;
	}
	
	public final String getPresetName(final short preset) {
		// try getting effect info again if it is not getting by initialization.
		if (true != equalizerReady)
			initEffects();
		
		String presetName = "";
		try {
			// Gives an empty string when the names were never probed or the index is out of range.
			presetName = presetNames[preset];
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		
		return presetName;
	}
	
	public final int getBandLevel(final short preset, final short band) {
		// try getting effect info again if it is not getting by initialization.
		if (true != equalizerReady)
			initEffects();
		
		int bandLevel = 0;
		
		try {
			// Gives 0 when the table was never probed or either index is out of range.
			bandLevel = bandLevelsByPreset[preset][band];
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		
		return bandLevel;
	}
	
	public final boolean isBassStrengthSupported() {
		// try getting effect info again if it is not getting by initialization.
		if (true != bassBoostReady)
			initEffects();
		
		return bassStrengthSupported;
	}
	
	/**
	 * Returns null when the platform rejects these parameters. A negative error from
	 * getMinBufferSize makes the constructor throw, and that is caught here too.
	 */
	public static AudioTrack createAudioTrack(final int audioSessionId) {
		final int sampleRateInHz = 44100;
		final int channelMask = AudioFormat.CHANNEL_OUT_STEREO;
		final int encoding = AudioFormat.ENCODING_PCM_16BIT;
		
		AudioTrack audioTrack = null;

		try {
			final int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelMask, encoding);

			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 
					sampleRateInHz, 
					channelMask, 
					encoding, 
					minBufferSize,
					AudioTrack.MODE_STREAM,
					audioSessionId);
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		return audioTrack;
	}
	
	/**
	 * Writes primeCount silent buffers between play and stop. Returns false only on
	 * IllegalStateException. A null or uninitialized track counts as success and writes nothing.
	 */
	public static boolean primeTrack(final AudioTrack audioTrack, final int primeCount) {
		boolean result = true;
		
		if (null != audioTrack)
			try {
				if (AudioTrack.STATE_INITIALIZED == audioTrack.getState()) {
					// silent buffer of (sample rate / 1000) * channel count bytes
					final int bufferSize = audioTrack.getSampleRate() / 1000 * audioTrack.getChannelCount();
					final byte[] audioBuffer = new byte[bufferSize];

					audioTrack.play();

					for (int i = 0; i < primeCount; i++)
						audioTrack.write(audioBuffer, 0, audioBuffer.length);

					audioTrack.stop();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				result = false;
			}
		
		return result;
	}
	
	/**
	 * Only effects whose ready flag is still false are probed, so a later call retries just the
	 * failed ones. If the track cannot be created, nothing is probed and every flag stays false.
	 */
	private void initEffects() {
		final int effectPriority = Integer.MAX_VALUE;
		// the reverb is created on the output mix session
		final int outputMixSession = 0;
		
		AudioTrack audioTrack = createAudioTrack(audioSessionId);
		if (null != audioTrack) {
			
			if (true != equalizerReady) {
				Equalizer equalizer = null;

				try {
					equalizer = new Equalizer(effectPriority, audioSessionId);
					equalizer.setEnabled(false);
					
					bandCount = equalizer.getNumberOfBands();
					
					minBandLevel = equalizer.getBandLevelRange()[0];
					maxBandLevel = equalizer.getBandLevelRange()[1];

					centerFrequencies = new int[bandCount];
					for (short i = 0; i < bandCount; i++)
						centerFrequencies[i] = equalizer.getCenterFreq(i);
					
					presetCount = equalizer.getNumberOfPresets();
					
					presetNames = new String[presetCount];
					
					int[] dimensions = new int[2];
					dimensions[0]= presetCount;
					dimensions[1]= bandCount;
					// Builds a rectangular int[presetCount][bandCount]. For example, 5 presets by
					// 5 bands holds 25 levels.
					bandLevelsByPreset = (int[][]) Array.newInstance(int.class, dimensions);
					
					for (short preset = 0; preset < presetCount; preset++) {
						presetNames[preset] = equalizer.getPresetName(preset);
						// The preset must be applied before reading, because getBandLevel reports
						// the levels currently set on the effect.
						equalizer.usePreset(preset);
						
						for (short band = 0; band < bandCount; band++)
							bandLevelsByPreset[preset][band] = equalizer.getBandLevel(band);
					}
						
					// Set only after every value has been read. An exception part way through can
					// leave fields partly filled, but the flag stays false and the next getter
					// reprobes.
					equalizerReady = true;
					
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (UnsupportedOperationException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				
				// Released whether or not probing succeeded. Only the copied values outlive this
				// call.
				if (null != equalizer)
					equalizer.release();
			}

			if (true != bassBoostReady) {
				BassBoost bassBoost = null;

				try {
					bassBoost = new BassBoost(effectPriority, audioSessionId);
					bassBoost.setEnabled(false);
					
					bassStrengthSupported = bassBoost.getStrengthSupported();
					
					bassBoostReady = true;
					
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (UnsupportedOperationException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				
				if (null != bassBoost)
					bassBoost.release();
			}

			if (true != reverbReady) {
				PresetReverb reverb = null;

				try {
					reverb = new PresetReverb(effectPriority, outputMixSession);
					reverb.setEnabled(false);
					
					reverbReady = true;
					
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (UnsupportedOperationException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				
				if (null != reverb)
					reverb.release();
			}
			
			// The track is released last, after every effect created on its session.
			audioTrack.release();
		}
	}

}
