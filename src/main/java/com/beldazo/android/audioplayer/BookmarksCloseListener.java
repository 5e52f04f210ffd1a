/*
 * Handles the close button of the bookmarks screen. When the activity was opened from the home
 * widget it starts PlayerActivity first, and in every case it finishes the activity.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

final class BookmarksCloseListener implements View.OnClickListener {
    final BookmarksActivity activity;

    BookmarksCloseListener(BookmarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (true == activity.fromHomeWidget) {
            Intent intent = new Intent(activity, PlayerActivity.class);
            activity.startActivity(intent);
        }

        activity.finish();
    }
}
