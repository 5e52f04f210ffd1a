package com.beldazo.android.audioplayer;

import com.beldazo.android.data.ConnectivityChecker;

/**
 * Leaves activity.shouldRefresh false only when online. When offline, or if isOnline throws,
 * it remains true.
 */
final class SpeedCheckPermissionRunnable implements java.lang.Runnable {

    final SpeedActivity activity;

    SpeedCheckPermissionRunnable(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Stays set unless the check succeeds
        activity.shouldRefresh = true;
        if (ConnectivityChecker.consumeItem(activity.getApplicationContext())) {
            activity.shouldRefresh = false;
        }
    }
}
