/*
 * Click listener of the A-B repeat button. It asks the service for the play mode on every click
 * and acts on it: setting the end, clearing the loop, or starting playback if needed and setting
 * the start. Remote and interrupt failures are only logged, so a failed click changes nothing
 * further.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.view.View;

/** Multipurpose button listener. */
final class PlayerAbRepeatClickListener implements View.OnClickListener {

	PlayerAbRepeatClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			int playMode = activity.player.getPlayMode();
			// The play mode picks the action. 10 and 11 are handled specially; any other mode
			// takes the default path.
			if (10 == playMode) {
				int currPos = activity.currentPosition();
				activity.player.setAbRepeatEnd(currPos);
			} else
			if (11 == playMode) {
				PlayerActivity.displayMessageRes(activity, R.string.msg_ab_cleared);
				activity.player.clearAbRepeat();
			} else {
				if (!activity.player.isPlaying()) {
					activity.player.play();
					// Waits 200 ms after play on the click thread before setAbRepeatStart gets
					// the progress bar value.
					Thread.sleep(200);
				}
				// The start is read from the progress bar, whereas the end in mode 10 uses
				// currentPosition.
				int position = activity.progressBar.getProgress();
				activity.player.setAbRepeatStart(position);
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
