/*
 * Closes the history screen. When the screen was started from the widget, it starts PlayerActivity
 * first so the player is shown next.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

final class HistoryCloseListener implements View.OnClickListener {
    final HistoryActivity activity;

    HistoryCloseListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (true == activity.startedFromWidget) {
            Intent intent = new Intent(activity, PlayerActivity.class);
            activity.startActivity(intent);
        }

        activity.finish();
    }
}
