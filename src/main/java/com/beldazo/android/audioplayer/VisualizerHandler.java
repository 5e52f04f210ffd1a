/*
 * Moves VisualizerActivity's play-state work onto the handler's thread through a WeakReference.
 * Message 1 polls every 100 ms until the player is ready and then syncs the play state. Messages
 * 11 and 12 show playing or paused and start or stop the visualizer.
 */
package com.beldazo.android.audioplayer;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class VisualizerHandler extends Handler {

    private final WeakReference activityRef;

    public VisualizerHandler(VisualizerActivity activity) {
        activityRef = new WeakReference<VisualizerActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        VisualizerActivity activity = (VisualizerActivity) activityRef.get();
        // Messages are dropped once the activity is collected or while resumed is false. A dropped
        // message 1 is not re-queued, so a polling chain running during a pause ends there.
        if (activity != null && activity.resumed) {
            switch (msg.what) {
                case 1:
                    if (activity.isPlayerReady()) {
                        VisualizerActivity.syncPlayState(activity);
                    } else {
                        // Readd message
                        sendEmptyMessageDelayed(1, 100);
                    }
                    break;
                // Messages 11 and 12 come from VisualizerPlayerCallback.onPlayStateChanged.
                case 11:
                    VisualizerActivity.showPlayState(activity, true);
                    activity.startVisualizer();
                    break;
                case 12:
                    VisualizerActivity.showPlayState(activity, false);
                    activity.stopVisualizer();
                    break;
            }
        }
    }
}
