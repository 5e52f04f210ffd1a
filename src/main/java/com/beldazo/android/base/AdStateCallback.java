/*
 * Base service callback for screens: every AudioCallback event is a no-op except the two final
 * ones, where onBufferReady clears BannerAdManager's disabled flag and onDownloadComplete sets it.
 */
package com.beldazo.android.base;

import com.beldazo.android.service.AudioCallback;
import com.beldazo.android.util.BannerAdManager;

/**
 * A screen's service callback that acts only on the locked/unlocked state (callbacks 13 and 14)
 * and ignores every other event; screens override the events they act on.
 */
public class AdStateCallback extends AudioCallback {
	@Override
	public void onPositionChanged(int value) { }

	@Override
	public void onPlayStateChanged(boolean state) { }

	@Override
	public void onMetaChanged() { }

	@Override
	public void onModeChanged() { }

	@Override
	public void onShuffleChanged() { }

	@Override
	public void onPlaylistSourceChanged() { }

	@Override
	public void onPosition(int value) { }

	@Override
	public void onMessage(String text) { }

	@Override
	public void onTempoChanged() { }

	@Override
	public void onPitchChanged() { }

	@Override
	public void onInvalidMedia() { }

	@Override
	public void onPlaylistEmpty() { }

	/**
	 * Final, so no screen can change how this event and onDownloadComplete set the banner flag.
	 */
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

	/**
	 * VolumePlayerCallback overrides this to act on value 20002.
	 */
	@Override
	public void onLoadMilestone(int value, int arg) { }
}
