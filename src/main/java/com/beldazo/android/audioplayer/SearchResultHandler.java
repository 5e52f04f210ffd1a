/*
 * Handles messages for the search screen through a weak reference to it. Message 1 polls
 * isPlayerReady every 100 ms and stops once it is ready, calling only noOp. Message 10 shows its
 * String obj as a short toast through MyApp.postMessage.
 */
package com.beldazo.android.audioplayer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

final class SearchResultHandler extends Handler {
	 
	private final WeakReference activityRef;

	public SearchResultHandler(final SearchResultActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		SearchResultActivity activity = (SearchResultActivity)activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			case 1:
			  	if (activity.isPlayerReady()) {
					SearchResultActivity.noOp();
				} else {
			  		sendEmptyMessageDelayed(1, 100);
				}
				break;
			case 10:
				MyApp.postMessage((String)msg.obj, Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}
		}
    }
}
