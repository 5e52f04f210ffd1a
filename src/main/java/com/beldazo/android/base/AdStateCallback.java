package com.beldazo.android.base;

import com.beldazo.android.service.AudioCallback;
import com.beldazo.android.util.BannerAdManager;

/**
 * A screen's service callback that acts only on the locked/unlocked state (callbacks 13 and 14)
 * and ignores every other event; screens override the events they act on.
 */
public class AdStateCallback extends AudioCallback {
	@Override
	public void onLoaded(int value) { }

	@Override
	public void onLoadFailed(boolean state) { }

	@Override
	public void onPlaybackStarted() { }

	@Override
	public void onPlaybackStopped() { }

	@Override
	public void onPlaybackCompleted() { }

	@Override
	public void onPlayerStopped() { }

	@Override
	public void onPosition(int value) { }

	@Override
	public void onUrlTimeout(String text) { }

	@Override
	public void onNetworkError() { }

	@Override
	public void onPlaybackError() { }

	@Override
	public void onInvalidMedia() { }

	@Override
	public void onServiceStopped() { }

	@Override
	public final void onBufferReady() {
		BannerAdManager.setAdsDisabled(false);
	}

	@Override
	public final void onDownloadComplete() {
		BannerAdManager.setAdsDisabled(true);
	}

	@Override
	public void onDataUnreadable() { }

	@Override
	public void onReadComplete() { }

	@Override
	public void onLoadMilestone(int value, int arg) { }
}
