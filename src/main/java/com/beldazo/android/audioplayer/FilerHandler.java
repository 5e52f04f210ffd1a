/*
 * Handles two message codes for FilerActivity: 1 sets up the folder once the player is ready, and
 * 10 shows its String payload as a short toast.
 */
package com.beldazo.android.audioplayer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

final class FilerHandler extends Handler {
    /**
     * Queued messages do not keep a finished activity alive, and they are dropped once it has been
     * collected.
     */
    private final WeakReference activityRef;

    public FilerHandler(FilerActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        FilerActivity activity = (FilerActivity)activityRef.get();

        if (null != activity) {
            switch (message.what) {
            case 1:
                if (true == activity.isPlayerReady()) {
                    FilerActivity.setupFolder(activity);
                }
                else {
                    // Polls every 100 ms until isPlayerReady() is true, then calls onPlayerReady once.
                    sendEmptyMessageDelayed(1, 100);
                }
                break;

            case 10:
                MyApp.postMessage((String)message.obj, Toast.LENGTH_SHORT);
                break;

            default:
                break;
            }
        }
    }
}
