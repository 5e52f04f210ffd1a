/*
 * Switches from the file browser to LibraryActivity and finishes the browser. When the browser was
 * started from the widget, it sets the startplaylists extra to true on the intent.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

final class FilerPlaylistsListener implements View.OnClickListener {
    final FilerActivity activity;

    FilerPlaylistsListener(FilerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, LibraryActivity.class);

        if (true == activity.startedFromWidget) {
            intent.putExtra("com.beldazo.android.homewidget.startplaylists", true);
        }

        activity.startActivity(intent);
        activity.finish();
    }
}
