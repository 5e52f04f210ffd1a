/*
 * Service callback that ignores every event, so a screen that registers it gets no reaction to
 * position, state, metadata or load changes. The class and its handlers are final, so a screen
 * that must react to an event needs a different callback.
 */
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

	public final void onPositionChanged(int value) {}
	public final void onPlayStateChanged(boolean state) {}
	public final void onMetaChanged() {}
	public final void onModeChanged() {}
	public final void onShuffleChanged() {}
	public final void onPlaylistSourceChanged() {}
	public final void onPosition(int value) {}
	public final void onMessage(String text) {}
	public final void onTempoChanged() {}
	public final void onPitchChanged() {}
	public final void onInvalidMedia() {}
	public final void onPlaylistEmpty() {}
	public final void onBufferReady() {}
	public final void onDownloadComplete() {}
	public final void onDataUnreadable() {}
	public final void onReadComplete() {}
	public final void onLoadMilestone(int what, int arg) {}
}
