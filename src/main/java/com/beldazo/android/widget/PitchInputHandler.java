package com.beldazo.android.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PitchInputHandler extends Handler {
	private final WeakReference<PitchInputActivity> activityRef;
	
	public PitchInputHandler(PitchInputActivity activity) {
		activityRef = new WeakReference<PitchInputActivity>(activity);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		PitchInputActivity activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			case MESSAGE_UPDATE:
				// This retries every 100 ms until isPlayerReady() reports a bound player with an
				// open track, then refreshes the display once.
				if (activity.isPlayerReady())
					activity.updatePitch();
				else
					sendEmptyMessageDelayed(MESSAGE_UPDATE, SAMPLING_INTERVAL);
				break;
			}
		}
	}
	
	public static final int MESSAGE_UPDATE = 1;
	
	private static final int SAMPLING_INTERVAL = 100;
}
