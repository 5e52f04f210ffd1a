/*
 * Runnable bound to one FilerActivity; run posts a long init toast through MyApp, then registers
 * that activity immediately before calling finishActivities.
 */
package com.beldazo.android.audioplayer;

import android.widget.Toast;

final class FilerCloseAllRunnable implements Runnable {
    final FilerActivity activity;

    FilerCloseAllRunnable(FilerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Posts the init message, then finishes every registered activity, including this one.
        MyApp.postMessageRes(R.string.msg_init, Toast.LENGTH_LONG);

        MyApp.registerActivity(activity);
        MyApp.finishActivities();
    }
}
