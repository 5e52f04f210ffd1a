/*
 * Waits for the rearrange screen's player connection. Message 1 polls isPlayerReady every 100 ms
 * and calls loadPlaylist once it returns true. The activity is held weakly, so the loop stops once
 * the activity is collected.
 */
package com.beldazo.android.audioplayer;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

 final class RearrangeHandler extends Handler {
	 
	private final WeakReference activityRef;

	public RearrangeHandler(final RearrangeActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
    public final void handleMessage(Message msg) {
		RearrangeActivity activity = (RearrangeActivity)activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			case 1:
				if (activity.isPlayerReady()) {
					RearrangeActivity.loadPlaylist(activity);
				} else {
					sendEmptyMessageDelayed(1, 100);
				}
				break;
			default:
				break;
			}
		}
	}
}
