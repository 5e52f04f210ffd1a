/*
 * Turns each audio service callback into a message on the activity's handler, so the activity
 * handles the event on the handler's thread and not on the caller's. Position values travel in
 * arg1 and text in obj, and the play state chooses between two codes. Buffer-ready also starts a
 * background thread that saves a timestamp. Load milestone 20002 starts the activity's refresh
 * task. Unreadable data and read completion are ignored.
 */
package com.beldazo.android.audioplayer;

import android.os.Message;

import com.beldazo.android.service.AudioCallback;

/** UI updater. */
final class PlayerServiceCallback extends AudioCallback {

	PlayerServiceCallback(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositionChanged(int value) {
		final int delay = 0;
		// Message.obtain takes a pooled message; value goes into arg1 with arg2 fixed at 0, the
		// same layout onPosition uses with code 1009.
		activity.handler.sendMessageDelayed(Message.obtain(activity.handler,
				1002, value, 0), delay);
	}

	@Override
	public final void onPlayStateChanged(boolean enabled) {
		final int delay = 0;
		if (enabled) {
			activity.handler.sendEmptyMessageDelayed(
					1021, delay);
		} else {
			activity.handler
					.sendEmptyMessageDelayed(1022, delay);
		}
	}

	@Override
	public final void onMetaChanged() {
		final int delay = 0;
		activity.handler.sendEmptyMessageDelayed(1005, delay);
	}

	@Override
	public final void onModeChanged() {
		final int delay = 0;
		activity.handler.sendEmptyMessageDelayed(1006, delay);
	}

	@Override
	public final void onShuffleChanged() {
		final int delay = 0;
		activity.handler.sendEmptyMessageDelayed(1007, delay);
	}

	@Override
	public final void onPlaylistSourceChanged() {
		final int delay = 0;
		activity.handler.sendEmptyMessageDelayed(1008, delay);
	}

	@Override
	public final void onPosition(int value) {
		final int delay = 0;
		activity.handler.sendMessageDelayed(Message.obtain(activity.handler,
				1009, value, 0), delay);
	}

	@Override
	public final void onMessage(String text) {
		final int delay = 0;
		// The text travels in obj, since arg1 and arg2 can carry only ints.
		activity.handler.sendMessageDelayed(Message.obtain(activity.handler,
				1010, text), delay);
	}

	@Override
	public final void onTempoChanged() {
		final int delay = 0;
		activity.handler.sendEmptyMessageDelayed(1011, delay);
	}

	@Override
	public final void onPitchChanged() {
		final int delay = 0;
		activity.handler.sendEmptyMessageDelayed(1012, delay);
	}

	@Override
	public final void onInvalidMedia() {
		final int delay = 0;
		activity.handler.sendEmptyMessageDelayed(1013, delay);
	}

	@Override
	public final void onPlaylistEmpty() {
		final int delay = 0;
		activity.handler.sendEmptyMessageDelayed(1014, delay);
	}

	@Override
	public final void onBufferReady() {
		final int delay = 0;
		activity.handler.sendEmptyMessageDelayed(1028, delay);
		// Every buffer-ready event starts another new thread, which saves the current time through
		// the activity's resourceHelper.
		Thread thread = new Thread(new PlayerTimeUpdateRunnable(this));
		thread.start();
	}

	@Override
	public final void onDownloadComplete() {
		final int delay = 0;
		activity.handler.sendEmptyMessageDelayed(1029, delay);
	}

	@Override
	public final void onDataUnreadable() {
	}

	@Override
	public final void onReadComplete() {
	}

	@Override
	public final void onLoadMilestone(int value, int arg) {
		// Milestones other than 20002 are ignored here.
		switch (value) {
		case 20002: {
			PlayerActivity.startRefreshTask(activity);
		}
		break;
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
