/*
 * Polls every 100 ms until the history screen reports its player ready, then loads the history
 * once.
 */
package com.beldazo.android.audioplayer;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class HistoryHandler extends Handler {
    /**
     * Held weakly, so queued messages do not keep a finished screen alive; once the reference is
     * cleared, the message is dropped and polling stops.
     */
    private final WeakReference<HistoryActivity> activityRef;

    public HistoryHandler(HistoryActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        HistoryActivity activity = activityRef.get();
        if (null == activity)
            return;

        switch (msg.what) {
            case 1:
                if (activity.isPlayerReady())
                    activity.loadHistory();
                else
                    sendEmptyMessageDelayed(1, 100L);
                break;
        }
    }
}
