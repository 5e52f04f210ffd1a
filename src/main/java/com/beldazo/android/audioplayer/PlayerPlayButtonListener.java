package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.view.View;

/** Multipurpose button listener. */
final class PlayerPlayButtonListener implements View.OnClickListener {

	PlayerPlayButtonListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			int abState = activity.player.getEqualizerBandCount();
			// The band count picks the action. 10 and 11 are handled specially; any other count
			// takes the default path.
			if (10 == abState) {
				int currPos = activity.currentPosition();
				activity.player.setReadBufferSize(currPos);
			} else
			if (11 == abState) {
				PlayerActivity.displayMessageRes(activity, R.string.msg_ab_cleared);
				activity.player.clearQueue();
			} else {
				if (!activity.player.isEnded()) {
					activity.player.prefetch();
					// Waits 200 ms after prefetch on the click thread before setStreamType gets
					// the progress bar value.
					Thread.sleep(200);
				}
				int position = activity.progressBar.getProgress();
				activity.player.setStreamType(position);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
