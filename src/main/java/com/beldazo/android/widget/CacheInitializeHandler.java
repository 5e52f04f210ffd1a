package com.beldazo.android.widget;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

/**
 * Holds CacheInitializeActivity weakly. Message 1 polls until the player is ready, and message 2
 * has the service tell the screens that the cache is built and then closes the activity.
 */
final class CacheInitializeHandler extends Handler {

	/**
	 * Weak reference to the {@link CacheInitializeActivity} hosting this
	 * {@link Handler} instance.
	 */
	private final WeakReference<CacheInitializeActivity> activityRef;

	/**
	 * Create new {@link CacheInitializeHandler} controlling objects in the
	 * context of the specified {@link CacheInitializeActivity}.
	 * 
	 * @param activityValue
	 *            The {@link CacheInitializeActivity} hosting this
	 *            {@link Handler} instance.
	 */
	public CacheInitializeHandler(CacheInitializeActivity activityValue) {
		activityRef = new WeakReference<CacheInitializeActivity>(activityValue);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		CacheInitializeActivity activity = activityRef.get();

		if (activity != null) {
			switch (msg.what) {
			case 1:
				if (activity.isPlayerReady()) {
					CacheInitializeActivity.startInitializeThread(activity);
				}
				else {
					// Checks again in 100 ms until the player reports playing.
					this.sendEmptyMessageDelayed(1, 100);
				}
				break;

			case 2:
				// The service is told only when it is connected. The activity finishes
				// regardless, even after a RemoteException.
				if (activity.audioPlayer != null) {
					try {
						activity.audioPlayer.startPlayback();
					}
					catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				activity.finish();
			}
		}
	}
}
