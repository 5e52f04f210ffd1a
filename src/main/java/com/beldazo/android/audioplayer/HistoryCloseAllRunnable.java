/*
 * Runnable bound to one HistoryActivity; run shows the loading text as a long toast and has MyApp
 * finish activities, the same sequence the bookmarks and library runnables use.
 */
package com.beldazo.android.audioplayer;

import android.widget.Toast;

final class HistoryCloseAllRunnable implements Runnable {
    final HistoryActivity activity;

    HistoryCloseAllRunnable(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Three steps in a fixed order: post the message, register this activity, then finish
        // activities.
        MyApp.postMessageRes(R.string.loading, Toast.LENGTH_LONG);
        MyApp.registerActivity(activity);
        MyApp.finishActivities();
    }
}
