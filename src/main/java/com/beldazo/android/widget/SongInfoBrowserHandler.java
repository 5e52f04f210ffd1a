package com.beldazo.android.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Handler for SongInfoBrowserActivity. It holds the activity only weakly, so queued or delayed
 * messages cannot keep a destroyed activity alive.
 */
final class SongInfoBrowserHandler extends Handler {

	/**
	 * Weak reference to the {@link SongInfoBrowserActivity} hosting this
	 * {@link Handler} instance.
	 */
	private final WeakReference<SongInfoBrowserActivity> activityRef;

	/**
	 * Create new {@link SongInfoBrowserHandler} controlling objects in the
	 * context of the specified {@link SongInfoBrowserActivity}.
	 * 
	 * @param activityValue
	 *            The {@link SongInfoBrowserActivity} hosting this
	 *            {@link Handler} instance.
	 */
	public SongInfoBrowserHandler(SongInfoBrowserActivity activityValue) {
		activityRef = new WeakReference<SongInfoBrowserActivity>(activityValue);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		// This is null once the activity has been collected, and every message is then dropped.
		SongInfoBrowserActivity activity = activityRef.get();

		if (activity != null) {
			switch (msg.what) {
			case 1:
				if (activity.isPlayerReady()) {
					activity.loadCurrentSong();
				}
				else {
					// The player is not ready yet, so this checks again every 100 ms.
					this.sendEmptyMessageDelayed(1, 100);
				}
				break;

			case 6:
				// A result for a position no longer shown is stale and is ignored.
				if (msg.arg1 == activity.position) {
					activity.bitrateText.setText((String) msg.obj);
					activity.lookupStatus.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	}
}
