package com.beldazo.android.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds LoadSongsActivity weakly. Message 1 polls until the player is ready, and message 2 closes
 * the activity after loading.
 */
final class LoadSongsHandler extends Handler {

	/**
	 * Weak reference to the {@link LoadSongsActivity} hosting this
	 * {@link Handler} instance.
	 */
	private final WeakReference<LoadSongsActivity> activityRef;

	/**
	 * Create new {@link LoadSongsHandler} controlling objects in the context
	 * of the specified {@link LoadSongsActivity}.
	 * 
	 * @param activityValue
	 *            The {@link LoadSongsActivity} hosting this {@link Handler}
	 *            instance.
	 */
	public LoadSongsHandler(LoadSongsActivity activityValue) {
		activityRef = new WeakReference<LoadSongsActivity>(activityValue);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		LoadSongsActivity activity = activityRef.get();

		if (activity != null) {
			switch (msg.what) {
			case 1:
				if (activity.isPlayerReady()) {
					LoadSongsActivity.startLoadThread(activity);
				}
				else {
					// The player is not ready yet, so this checks again every 100 ms.
					this.sendEmptyMessageDelayed(1, 100);
				}
				break;
			case 2:
				activity.finish();
				break;
			}
		}
	}
}
