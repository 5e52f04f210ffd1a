package com.beldazo.android.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler for SpeedInputActivity, held weakly so pending delayed messages do not keep a destroyed
 * activity alive.
 */
final class SpeedInputHandler extends Handler {

	/**
	 * Weak reference to the {@link SpeedInputActivity} hosting this
	 * {@link Handler} instance.
	 */
	private final WeakReference<SpeedInputActivity> activityRef;

	/**
	 * Create new {@link SpeedInputHandler} controlling objects in the context
	 * of the specified {@link SpeedInputActivity}.
	 * 
	 * @param activityValue
	 *            The {@link SpeedInputActivity} hosting this {@link Handler}
	 *            instance.
	 */
	public SpeedInputHandler(SpeedInputActivity activityValue) {
		activityRef = new WeakReference<SpeedInputActivity>(activityValue);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		// Null after collection, and the message is then dropped.
		SpeedInputActivity activity = activityRef.get();

		if (activity != null) {
			switch (msg.what) {
			case 1:
				// Retries every 100 ms until isPlayerReady() returns true, then calls
				// onPlayerReady() once.
				if (activity.isPlayerReady()) {
					activity.updateDisplay();
				}
				else {
					this.sendEmptyMessageDelayed(1, 100);
				}
				break;
			}
		}
	}
}
