/*
 * Switches from the history screen to BookmarksActivity and finishes the history screen. When the
 * history screen was started from the widget, it sets the startbookmarks extra to true on the
 * intent.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

final class HistoryBookmarksListener implements View.OnClickListener {
    final HistoryActivity activity;

    HistoryBookmarksListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, BookmarksActivity.class);

        if (true == activity.startedFromWidget) {
            intent.putExtra("com.beldazo.android.homewidget.startbookmarks", true);
        }

        activity.startActivity(intent);
        activity.finish();
    }
}
