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
			PlayerActivity act = activity;
			// touchStartY holds the release X, not a Y value.
			act.touchStartY = event.getX();
			// swipe to the left
			if (act.touchStartX > 100 + act.touchStartY) {
				try {
					// Past 1000 ms of position, resetHideTimer runs only if the last such call was
					// over 1000 ms ago. lastPositionMs is shared with the next button.
					if (act.currentPosition() > 1000) {
						final long currTime = System.currentTimeMillis();
						final long diff = currTime - act.lastPositionMs;
						if (diff > 1000L) {
							PlayerActivity.restartAtCurrentPosition(act);
						}
						act.lastPositionMs = currTime;
					}
					// animationType is static and is set before the service call.
					PlayerActivity.animationType = 2;
					act.player.next();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				return true;
			} else
			// swipe to the right
			if (100 + act.touchStartX < act.touchStartY) {
				try {
					if (act.currentPosition() > 1000) {
						final long currTime = System.currentTimeMillis();
						final long diff = currTime - act.lastPositionMs;
						if (diff > 1000L) {
							PlayerActivity.restartAtCurrentPosition(act);
						}
						act.lastPositionMs = currTime;
					}
					PlayerActivity.animationType = 1;
					act.player.previous();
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
