package com.beldazo.android.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler for FolderSelectActivity, held weakly so delayed messages do not keep a destroyed
 * activity alive.
 */
final class FolderSelectHandler extends Handler {

	/**
	 * Weak reference to the {@link FolderSelectActivity} hosting this
	 * {@link Handler} instance.
	 */
	private final WeakReference<FolderSelectActivity> activityRef;

	/**
	 * Create new {@link FolderSelectHandler} controlling objects in the context
	 * of the specified {@link FolderSelectActivity}.
	 * 
	 * @param activityValue
	 *            The {@link FolderSelectActivity} hosting this {@link Handler}
	 *            instance.
	 */
	public FolderSelectHandler(FolderSelectActivity activityValue) {
		activityRef = new WeakReference<FolderSelectActivity>(activityValue);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		// Null after collection, and the message is then dropped.
		FolderSelectActivity activity = activityRef.get();

		if (activity != null) {
			switch (msg.what) {
			case 1:
				if (activity.isPlayerReady()) {
					FolderSelectActivity.showCurrentFolder(activity);
				}
				else {
					// The player is not ready yet, so this checks again every 100 ms.
					this.sendEmptyMessageDelayed(1, 100);
				}
				break;
			}
		}
	}
}
