package com.beldazo.android.audioplayer;

import android.os.Message;

import com.beldazo.android.service.AudioCallback;
import com.beldazo.android.util.BannerAdManager;

/**
 * Forwards service events to the search screen: messages, the ad state and info code 20002.
 */
final class SearchPlayerCallback extends AudioCallback {
	final SearchResultActivity activity;

	SearchPlayerCallback(SearchResultActivity a) {
		activity = a;
	}

	public final void onLoaded(int value) {}
	public final void onLoadFailed(boolean state) {}
	public final void onPlaybackStarted() {}
	public final void onPlaybackStopped() {}
	public final void onPlaybackCompleted() {}
	public final void onPlayerStopped() {}
	public final void onPosition(int value) {}

	public final void onUrlTimeout(String text) {
		activity.handler.sendMessageDelayed(Message.obtain(activity.handler, 10, text), 0);
	}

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
			SearchResultActivity.startWorker(activity);
		}
	}
}
