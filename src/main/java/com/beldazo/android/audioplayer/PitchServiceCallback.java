package com.beldazo.android.audioplayer;

import android.os.RemoteException;

import com.beldazo.android.service.AudioCallback;
import com.beldazo.android.util.BannerAdManager;

/**
 * Pitch screen side of the service callback. Only settings, ad and error events reach the
 * activity; every other event is ignored.
 */
final class PitchServiceCallback extends AudioCallback {

	PitchServiceCallback(PitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStreamConnected(String t) {
	}

	@Override
	public final void onPlayStateChanged(boolean enabled) {
	}

	@Override
	public final void onPlaybackStopped() {
	}

	@Override
	public final void onPlaybackEnded() {
	}

	@Override
	public final void onPlaybackRefreshed() {
	}

	@Override
	public final void onPlaybackSkipped() {
	}

	@Override
	public final void onBufferingEnded() {
	}

	@Override
	public final void onSettingsChanged() {
		try {
			// Redraws the display with the value read back from the service. The seek bar path
			// passes false as the second flag, while this passes true.
			activity.updateDisplay(activity.audioPlayer.getMinVolume(), true);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onEffectEnabled() {
	}

	@Override
	public final void onEffectDisabled() {
	}

	@Override
	public final void onAdsEnabled() {
		BannerAdManager.setAdsDisabled(false);
	}

	@Override
	public final void onAdsDisabled() {
		BannerAdManager.setAdsDisabled(true);
	}

	@Override
	public final void onSessionStarted() {
	}

	@Override
	public final void onSessionEnded() {
	}

	@Override
	public final void onBufferingUpdate(int n) {
	}

	@Override
	public final void onPlaybackUpdated(int t) {
	}

	@Override
	public final void onError(int n0, int n1) {
		// Only error code 20002 is acted on; any other code is dropped.
		switch (n0) {
		case 20002: {
			activity.onServiceError();
		}
		break;
		}
	}

	/** Parent activity. */
	final PitchActivity activity;
}
