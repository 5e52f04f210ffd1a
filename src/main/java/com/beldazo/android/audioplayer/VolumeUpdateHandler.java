/*
 * Rebuilds the volume controls on message 1, but only once the activity reports its player ready.
 * Until then it re-posts message 1 to itself every 100 ms, so one message becomes a poll.
 */
package com.beldazo.android.audioplayer;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Traite les messages de mise à jour de l'activité.
 * 
 */
final class VolumeUpdateHandler extends Handler {

    private final WeakReference activityRef;

    public VolumeUpdateHandler(final VolumeActivity activity) {
        super();
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(final Message msg) {

        // Null once the activity has been collected; the message is then dropped and no retry is
        // posted, so the poll stops.
        VolumeActivity activity = (VolumeActivity) activityRef.get();

        if (activity != null) {
            // Traitement des messages.
            switch (msg.what) {
            case 1:
                // Rafraîchir l'interface :-)
                if (activity.isPlayerReady()) {
                    VolumeActivity.setupControls(activity);
                } else {
                    // Pas encore prêt : réessayer dans 100 ms.
                    sendEmptyMessageDelayed(1, 100);
                }
                break;
            default:
                break;
            }
        }

    }

}
