/*
 * Runs SpeedActivity's deferred work on the handler's thread. Message 1 waits for the player and
 * then sets up the controls. Message 2 pushes a seek-bar position to the player as a tempo. The
 * activity is held only through a WeakReference, so a finished activity can be collected, and any
 * message that arrives after that is dropped. A RemoteException from a player call is printed, and
 * that message is discarded.
 */
package com.beldazo.android.audioplayer;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

final class SpeedHandler extends Handler {

    private final WeakReference activityRef;

    public SpeedHandler(SpeedActivity activity) {
        activityRef = new WeakReference<SpeedActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        SpeedActivity activity = (SpeedActivity) activityRef.get();
        if (activity != null) {
            try {
                switch (msg.what) {
                    case 1:
                        // When the player is not ready, the message re-queues itself after 100 ms.
                        // Polling continues until the player is ready or the activity has been
                        // collected.
                        if (activity.isPlayerReady()) {
                            SpeedActivity.initPlayerControls(activity);
                        } else {
                            // Readd message
                            sendEmptyMessageDelayed(1, 100);
                        }
                        break;
                    case 2:
                        // Message 2 only applies when the bar still shows arg1, so stale messages
                        // from earlier drag positions do nothing, and while a player is bound.
                        if (msg.arg1 == activity.speedSeekBar.getProgress() && activity.player != null) {
                            // The speed is recomputed from the position stored in arg1, not from a
                            // value captured when the message was sent.
                            float speed = SpeedActivity.progressToSpeed(activity, msg.arg1);
                            // Only apply when the speed differs
                            if (speed != activity.player.getCurrentTempo()) {
                                activity.player.setTempo(speed);
                            }
                        }
                        break;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
