package com.beldazo.android.audioplayer;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so queued messages do not keep it alive; messages arriving after it is
 * collected are dropped.
 */
final class PitchHandler extends Handler {

	public PitchHandler(PitchActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		PitchActivity activity = (PitchActivity) activityRef.get();
		if (activity != null) {
			try {
				switch (msg.what) {
				// Message 1 re-posts itself every 100 ms until isPlaying returns true.
				case 1: {
					if (activity.isPlayerReady()) {
						activity.initPlayerControls();
					} else {
						// poll again until playback state is available
						sendEmptyMessageDelayed(1, 100L);
					}
				}
				break;

				case 2: {
					// apply only if the slider has not moved since the message was posted and a
					// player is still bound
					if (msg.arg1 == activity.seekBar.getProgress() && activity.audioPlayer != null) {
						float val = activity.progressToPitch(msg.arg1);
						// Skips the remote setPitch when the service already holds this value.
						if (val != activity.audioPlayer.getCurrentPitch()) {
							activity.audioPlayer.setPitch(val);
						}
					}
				}
				break;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private final WeakReference activityRef;
}
