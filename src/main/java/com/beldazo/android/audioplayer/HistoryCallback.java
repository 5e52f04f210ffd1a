package com.beldazo.android.audioplayer;

import com.beldazo.android.service.AudioCallback;
import com.beldazo.android.util.BannerAdManager;

/**
 * Forwards service events to the history screen: the ad state and info code 20002.
 */
final class HistoryCallback extends AudioCallback {
	final HistoryActivity activity;

	HistoryCallback(HistoryActivity a) {
		activity = a;
	}

	public final void onLoaded(int value) {}
	public final void onLoadFailed(boolean state) {}
	public final void onPlaybackStarted() {}
	public final void onPlaybackStopped() {}
	public final void onPlaybackCompleted() {}
	public final void onPlayerStopped() {}
	public final void onPosition(int value) {}

	public final void onUrlTimeout(String text) {}

	public final void onNetworkError() {}
	public final void onPlaybackError() {}
	public final void onInvalidMedia() {}
	public final void onServiceStopped() {}

	public final void onBufferReady() {
		BannerAdManager.setAdsDisabled(false);
	}

	public final void onDownloadComplete() {
		BannerAdManager.setAdsDisabled(true);
	}

	public final void onDataUnreadable() {}
	public final void onReadComplete() {}

	public final void onLoadMilestone(int what, int arg) {
		if (20002 == what) {
			HistoryActivity.startStartupThread(activity);
		}
	}
}
