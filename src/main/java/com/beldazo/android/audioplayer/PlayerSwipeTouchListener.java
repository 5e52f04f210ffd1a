package com.beldazo.android.audioplayer;

import android.annotation.SuppressLint;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

/** Horizontal swipe listener. */
@SuppressLint("ClickableViewAccessibility")
final class PlayerSwipeTouchListener implements View.OnTouchListener {

	PlayerSwipeTouchListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Only the down X is kept; the gesture is judged on release.
		case MotionEvent.ACTION_DOWN: {
			activity.touchStartX = event.getX();
		}
		break;

		case MotionEvent.ACTION_UP: {
			// touchEndX holds the release X, not a Y value.
			activity.touchEndX = event.getX();
			// swipe to the left
			if (activity.touchStartX > 100 + activity.touchEndX) {
				try {
					// Past 1000 ms of position, resetHideTimer runs only if the last such call was
					// over 1000 ms ago. lastSkipTime is shared with the next button.
					if (activity.currentPosition() > 1000) {
						final long currTime = System.currentTimeMillis();
						final long diff = currTime - activity.lastSkipTime;
						if (diff > 1000L) {
							PlayerActivity.restartAtCurrentPosition(activity);
						}
						activity.lastSkipTime = currTime;
					}
					// animationType is static and is set before the service call.
					PlayerActivity.animationType = 2;
					activity.player.next();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				return true;
			} else
			// swipe to the right
			if (100 + activity.touchStartX < activity.touchEndX) {
				try {
					if (activity.currentPosition() > 1000) {
						final long currTime = System.currentTimeMillis();
						final long diff = currTime - activity.lastSkipTime;
						if (diff > 1000L) {
							PlayerActivity.restartAtCurrentPosition(activity);
						}
						activity.lastSkipTime = currTime;
					}
					PlayerActivity.animationType = 1;
					activity.player.previous();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				return true;
			}
		}
		break;
		}
		return false;
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
