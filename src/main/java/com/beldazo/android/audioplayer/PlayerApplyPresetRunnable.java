/*
 * Pushes one of two fixed value sets into the player service. Rate, gain, balance and reverb level
 * come from PlayerActivity static fields, chosen by the enabled flag, and the same flag then sets
 * the BannerAdManager ads-disabled state.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;

import com.beldazo.android.util.BannerAdManager;

/** Applies one of two stored setting sets to the player. */
final class PlayerApplyPresetRunnable implements Runnable {

	/** Constructor. */
	PlayerApplyPresetRunnable(PlayerActivity activity, boolean enabled) {
		this.enabled = enabled;
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			PlayerActivity act = activity;
			// When enabled, the volume-step and gain fields are used; otherwise the pitch-step and
			// speed fields.
			if (enabled) {
				act.player.setRate(PlayerActivity.volumeStepLarge);
				act.player.setGain(PlayerActivity.volumeStepSmall);
				act.player.setBalance(PlayerActivity.gainMax);
				act.player.setReverbLevel(PlayerActivity.gainMin);
			} else {
				act.player.setRate(PlayerActivity.pitchStepLarge);
				act.player.setGain(PlayerActivity.pitchStepSmall);
				act.player.setBalance(PlayerActivity.speedMax);
				act.player.setReverbLevel(PlayerActivity.speedMin);
			}
			// Reached only if all four setters return without a RemoteException.
			BannerAdManager.setAdsDisabled(enabled);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
	/** Boolean switch. */
	final boolean enabled;
}
