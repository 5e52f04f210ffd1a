/*
 * Click handler that swaps the bookmarks screen for the history screen, then finishes the
 * bookmarks screen so it is not left underneath.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

final class BookmarksHistoryClickListener implements View.OnClickListener {
    final BookmarksActivity activity;

    BookmarksHistoryClickListener(BookmarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open the history
        Intent intent = new Intent(activity, HistoryActivity.class);
        // The widget extra is added only when fromHomeWidget is true; the history screen starts
        // either way.
        if (true == activity.fromHomeWidget)
            intent.putExtra("com.beldazo.android.homewidget.starthistory", true);
        activity.startActivity(intent);

        // Finish this activity
        activity.finish();
    }
}
