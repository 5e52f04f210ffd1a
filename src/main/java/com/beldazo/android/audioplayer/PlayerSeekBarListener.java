package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.widget.SeekBar;

/** Player seek bar listener. */
final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	PlayerSeekBarListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar v) {
		// dragging stays true for the whole drag and is reset on release, even if seekTo throws.
		PlayerActivity.restartAtCurrentPosition(activity);
		activity.dragging = true;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar v) {
		int pos = v.getProgress();
		try {
			activity.player.seekTo(pos);
			// The service seeks first, then the local position is clamped to the same value.
			activity.clampSeekPosition(pos);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		activity.dragging = false;
	}

	@Override
	public final void onProgressChanged(SeekBar v, int value, boolean fromUser) {
		// Time text changes on every progress update; the seek-time overlay only on user drags.
		String timer = PlayerActivity.formatPlaybackTime(activity, value);
		activity.titleText.setText(timer);
		if (fromUser) {
			PlayerActivity.showCustomToast(activity, timer);
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
