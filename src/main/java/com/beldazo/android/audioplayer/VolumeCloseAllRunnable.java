/*
 * Runnable bound to one VolumeActivity: it posts a long loading message, then calls MyApp's
 * registerActivity for that activity and finishActivities, in that order.
 */
package com.beldazo.android.audioplayer;

import android.widget.Toast;

final class VolumeCloseAllRunnable implements Runnable {

    final VolumeActivity activity;

    VolumeCloseAllRunnable(VolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Posts the resource message first, then registers this activity before finishActivities
        // runs.
        MyApp.postMessageRes(R.string.loading, Toast.LENGTH_LONG);
        MyApp.registerActivity(activity);
        MyApp.finishActivities();
    }
}
