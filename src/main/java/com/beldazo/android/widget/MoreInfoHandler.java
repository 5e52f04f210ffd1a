/*
 * Handles UI messages for a MoreInfoActivity, holding it only through a weak reference so that
 * queued messages do nothing once the activity has been collected. MESSAGE_UPDATE polls the player
 * at SAMPLING_INTERVAL until it is ready and then updates the info once. MESSAGE_INFO_READY shows
 * a supplied string and hides the hint.
 */
package com.beldazo.android.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

final class MoreInfoHandler extends Handler {
	private final WeakReference<MoreInfoActivity> activityRef;
	
	public MoreInfoHandler(MoreInfoActivity activity) {
		activityRef = new WeakReference<MoreInfoActivity>(activity);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		MoreInfoActivity activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			case MESSAGE_UPDATE:
				// This polls every 100 ms until isPlayerReady() is true, then updates the display once
				// and stops polling.
				if (activity.isPlayerReady())
					activity.updateInfo();
				else
					sendEmptyMessageDelayed(MESSAGE_UPDATE, SAMPLING_INTERVAL);
				break;
			case MESSAGE_INFO_READY:
				// msg.obj must be a String or null; any other type throws ClassCastException here.
				String info = (String) msg.obj;
				activity.infoView.setText(info);
				activity.hintView.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}
	
	public static final int MESSAGE_UPDATE = 1;
	public static final int MESSAGE_INFO_READY = 6;
	
	public static final int SAMPLING_INTERVAL = 100;
}
