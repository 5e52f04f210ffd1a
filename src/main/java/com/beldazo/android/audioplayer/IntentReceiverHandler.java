/*
 * Retries every 100 ms until the receiver screen's player is ready, then calls onPlaybackReady
 * once.
 */
package com.beldazo.android.audioplayer;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class IntentReceiverHandler extends Handler {
    /**
     * Held weakly, so pending messages do not pin a destroyed screen; once the reference is
     * cleared, the message is ignored and polling stops.
     */
    private final WeakReference<IntentReceiverActivity> activityRef;

    public IntentReceiverHandler(IntentReceiverActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        IntentReceiverActivity activity = activityRef.get();
        if (null == activity)
            return;

        switch (msg.what) {
            case 1:
                if (activity.isPlayerReady()) {
                    activity.onPlaybackReady();
                } else {
                    sendEmptyMessageDelayed(1, 100L);
                }
                break;
        }
    }
}
