/*
 * Receives audio service events for the pitch screen, and ignores most of them. A pitch change
 * reads the current pitch back from the bound player and refreshes the display. Buffer-ready and
 * download-complete switch the banner ads on and off. Load milestone 20002 starts the activity's
 * close-all thread.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;

import com.beldazo.android.service.AudioCallback;
import com.beldazo.android.util.BannerAdManager;

final class PitchServiceCallback extends AudioCallback {

	PitchServiceCallback(PitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMessage(String text) {
	}

	@Override
	public final void onPlayStateChanged(boolean enabled) {
	}

	@Override
	public final void onMetaChanged() {
	}

	@Override
	public final void onModeChanged() {
	}

	@Override
	public final void onShuffleChanged() {
	}

	@Override
	public final void onPlaylistSourceChanged() {
	}

	@Override
	public final void onTempoChanged() {
	}

	@Override
	public final void onPitchChanged() {
		try {
			// audioPlayer is the interface that PitchServiceConnection stores on connect; this
			// call passes true as the second argument, where the slider listener passes false.
			activity.updateDisplay(activity.audioPlayer.getCurrentPitch(), true);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onInvalidMedia() {
	}

	@Override
	public final void onPlaylistEmpty() {
	}

	@Override
	public final void onBufferReady() {
		// Ads are enabled once the buffer is ready and disabled once the download completes.
		BannerAdManager.setAdsDisabled(false);
	}

	@Override
	public final void onDownloadComplete() {
		BannerAdManager.setAdsDisabled(true);
	}

	@Override
	public final void onDataUnreadable() {
	}

	@Override
	public final void onReadComplete() {
	}

	@Override
	public final void onPosition(int value) {
	}

	@Override
	public final void onPositionChanged(int value) {
	}

	@Override
	public final void onLoadMilestone(int value, int arg) {
		switch (value) {
		// Other milestone values are ignored.
		case 20002: {
			activity.startCloseAllThread();
		}
		break;
		}
	}

	/** Parent activity. */
	final PitchActivity activity;
}
