/*
 * Tracks the wanted settings of an equalizer, a bass boost and a preset reverb, together with
 * copies of the values last pushed to each effect object, and pushes only the differences. Each
 * setter stores the new value, marks that effect dirty and at once tries a non-forced apply on the
 * effect passed in; a null effect just keeps the value. applyAll pushes every stored value
 * regardless of the copies, which suits freshly created effects. Effect errors are printed and
 * swallowed, and any value not yet pushed keeps its old applied copy, so the next apply retries
 * it.
 */
package com.beldazo.android.service;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;

public final class EffectSettingsApplier {
	private boolean equalizerDirty;
	private boolean bassBoostDirty;
	private boolean reverbDirty;
	
	// equalizer
	private boolean appliedEqualizerEnabled;
	private boolean equalizerEnabled;
	/**
	 * Both band arrays are fixed at ten slots, indexed by band number.
	 */
	private int[] appliedBandLevels;
	private int[] bandLevels;
	
	// bass boost
	private boolean appliedBassBoostEnabled;
	private boolean bassBoostEnabled;
	private int appliedBassStrength;
	private int bassStrength;
	
	// reverb
	private boolean appliedReverbEnabled;
	private boolean reverbEnabled;
	private int appliedReverbPreset;
	private int reverbPreset;
	
	public EffectSettingsApplier() {
		equalizerDirty = false;
		bassBoostDirty = false;
		reverbDirty = false;
		
		appliedEqualizerEnabled = false;
		equalizerEnabled = false;
		// Applied and wanted levels both start at 0, so a non-forced apply sends nothing for
		// untouched bands; only applyAll pushes those zeros.
		appliedBandLevels = new int[10];
		bandLevels = new int[10];
		
		appliedBassBoostEnabled = false;
		bassBoostEnabled = false;
		appliedBassStrength =0;
		bassStrength = 0;
		
		appliedReverbEnabled = false;
		reverbEnabled = false;
		appliedReverbPreset = 0;
		reverbPreset = 0;
	}
	
	public final void setEqualizerEnabled(final Equalizer equalizer, final boolean enabled) {
		equalizerEnabled = enabled;
		equalizerDirty = true;
		
		applyEqualizer(false, equalizer);
	}
	
	public final boolean isEqualizerEnabled() {
		return equalizerEnabled;
	}
	
	public final void setBandLevel(final Equalizer equalizer, final int band, final int level) {
		try {
			// An out-of-range band throws before the dirty flag is set or an apply is attempted,
			// so nothing changes apart from the printed trace.
			bandLevels[band] = level;
			equalizerDirty = true;

			applyEqualizer(false, equalizer);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
	
	public final int getBandLevel(final int band) {
		int level = 0;
		
		try {
			// An out-of-range band returns 0 instead of throwing.
			level = bandLevels[band];
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		
		return level;
	}
	
	public final void setBassBoostEnabled(final BassBoost bassBoost, final boolean enabled) {
		bassBoostEnabled = enabled;
		bassBoostDirty = true;
		
		applyBassBoost(false, bassBoost);
	}
	
	public final boolean isBassBoostEnabled() {
		return bassBoostEnabled;
	}
	
	public final void setBassStrength(final BassBoost bassBoost, final int strength) {
		bassStrength = strength;
		bassBoostDirty = true;
		
		applyBassBoost(false, bassBoost);
	}
	
	public final int getBassStrength() {
		return bassStrength;
	}
	
	public final void setReverbEnabled(final PresetReverb reverb, final boolean enabled) {
		reverbEnabled = enabled;
		reverbDirty = true;
		
		applyReverb(false, reverb);
	}
	
	public final boolean isReverbEnabled() {
		return reverbEnabled;
	}
	
	public final void setReverbPreset(final PresetReverb reverb, final int preset) {
		reverbPreset = preset;
		reverbDirty = true;
		
		applyReverb(false, reverb);
	}
	
	public final int getReverbPreset() {
		return reverbPreset;
	}
	
	/**
	 * force=true ignores the applied copies, so effect objects in an unknown state receive every
	 * stored value.
	 */
	public final void applyAll(final Equalizer equalizer, final BassBoost bassBoost, final PresetReverb reverb) {
		applyEqualizer(true, equalizer);
		applyBassBoost(true, bassBoost);
		applyReverb(true, reverb);
	}
	
	private void applyEqualizer(final boolean force, final Equalizer equalizer) {
		//  Change settings of equalizer if need.
		if (null != equalizer)
			try {
				// The loop bound comes from the effect, not from the array length; an effect
				// reporting more than ten bands pushes bands 0 to 9 and then throws, which the
				// RuntimeException catch absorbs.
				final short bandCount = equalizer.getNumberOfBands();

				for (int band = 0; band < bandCount; band++)
					if (force || appliedBandLevels[band] != bandLevels[band]) {
						// The level is narrowed to short, so values outside its range wrap; 40000
						// becomes -25536.
						equalizer.setBandLevel((short)band, (short)bandLevels[band]);
						// The copy is updated only after setBandLevel returns, so a band that
						// throws still differs and is retried on the next apply.
						appliedBandLevels[band] = bandLevels[band];
					}
				
				// Band levels are pushed before the enabled state.
				if (force || appliedEqualizerEnabled != equalizerEnabled) {
					equalizer.setEnabled(equalizerEnabled);
					appliedEqualizerEnabled = equalizerEnabled;
				}
				
				equalizerDirty = false;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (UnsupportedOperationException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}		
	}
	
	private void applyBassBoost(final boolean force, final BassBoost bassBoost) {
		if (null != bassBoost)
			try {
				if (force || appliedBassStrength != bassStrength) {
					// Strength is narrowed to short like the band levels before reaching the
					// effect.
					bassBoost.setStrength((short)bassStrength);
					appliedBassStrength = bassStrength;
				}
				
				if (force || appliedBassBoostEnabled != bassBoostEnabled) {
					bassBoost.setEnabled(bassBoostEnabled);
					appliedBassBoostEnabled = bassBoostEnabled;
				}
				
				bassBoostDirty = false;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (UnsupportedOperationException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
	}
	
	private void applyReverb(final boolean force, final PresetReverb reverb) {
		if (null != reverb)
			try {
				if (force || appliedReverbPreset != reverbPreset) {
					// Preset is narrowed to short and set before the enabled state, following the
					// same order as the equalizer.
					reverb.setPreset((short)reverbPreset);
					appliedReverbPreset = reverbPreset;
				}
				
				if (force || appliedReverbEnabled != reverbEnabled) {
					reverb.setEnabled(reverbEnabled);
					appliedReverbEnabled = reverbEnabled;
				}
				
				reverbDirty = false;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (UnsupportedOperationException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
	}

}
