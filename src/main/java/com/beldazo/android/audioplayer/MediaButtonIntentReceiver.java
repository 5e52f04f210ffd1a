/*
 * onReceive handles only ACTION_MEDIA_BUTTON key-down events. The static clickCount, which
 * MediaButtonBroadcastRunnable reaches through getClickCount and resetClickCount, counts
 * play/pause presses.
 */
package com.beldazo.android.audioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.beldazo.android.service.AudioPlayer;

/**
 * Headset and lock-screen media buttons. Presses of the headset button are counted for a short
 * window, then MediaButtonBroadcastRunnable turns the count into one command; next and previous
 * keys are sent on at once.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {
	static int clickCount = 0;
	private static final Handler handler = new Handler(Looper.getMainLooper());

	static int getClickCount() {
		return clickCount;
	}

	static void resetClickCount() {
		clickCount = 0;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()))
			return;
		KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if (event == null || event.getAction() != KeyEvent.ACTION_DOWN)
			return;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_HEADSETHOOK:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			// Only the first press of a burst schedules the runnable, 600 ms later on the main
			// looper; later presses only add to the count. For example, two presses 300 ms apart
			// leave clickCount at 2 when the runnable runs.
			if (clickCount++ == 0)
				handler.postDelayed(new MediaButtonBroadcastRunnable(this, context.getApplicationContext()), 600);
			break;
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			context.sendBroadcast(AudioPlayer.nextIntent);
			break;
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			context.sendBroadcast(AudioPlayer.prevSongIntent);
			break;
		default:
			return;
		}
		// A handled key stops an ordered broadcast from reaching other receivers; unhandled keys
		// have already returned before this point.
		if (isOrderedBroadcast())
			abortBroadcast();
	}
}
