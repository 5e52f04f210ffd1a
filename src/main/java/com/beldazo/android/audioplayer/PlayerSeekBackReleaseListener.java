/*
 * Touch listener that ends a backward seek hold. On ACTION_UP it undoes the long-press listener's
 * work, calling applyResumeSetting(true) and restartAtCurrentPosition in the reverse order, then
 * clears seekingBackward. Every other action is ignored, and the listener only observes touches.
 */
package com.beldazo.android.audioplayer;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Player button touch listener. */
@SuppressLint("ClickableViewAccessibility")
final class PlayerSeekBackReleaseListener implements View.OnTouchListener {

	PlayerSeekBackReleaseListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case (MotionEvent.ACTION_UP): {
			// Restores the highlight only if a long press set the flag. The flag is cleared on
			// every release.
			if (activity.seekingBackward) {
				PlayerActivity.applyResumeSetting(activity, true);
				PlayerActivity.restartAtCurrentPosition(activity);
			}
			activity.seekingBackward = false;
		}
		break;

		default: {
		}
		break;
		}
		// Returning false lets the view still handle clicks and long presses.
		return false;
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
