package com.beldazo.android.audioplayer;

import android.app.Activity;

import com.beldazo.android.service.AudioCallback;

/**
 * The service callback of a screen that acts on no event: the rearrange screen, and the screen
 * that opens a file handed over by another app.
 */
final class PlayerCallback extends AudioCallback {
	final Activity activity;

	PlayerCallback(Activity a) {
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
	public final void onBufferReady() {}
	public final void onDownloadComplete() {}
	public final void onDataUnreadable() {}
	public final void onReadComplete() {}
	public final void onLoadMilestone(int what, int arg) {}
}
