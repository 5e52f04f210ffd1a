package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

final class LibraryPlayerClickListener implements View.OnClickListener {
    final LibraryActivity activity;

    LibraryPlayerClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Switch to the player page only when the flag is set
        if (true == activity.startedFromWidget) {
            // The player page is started only when startedFromWidget is set. The library screen
            // always finishes.
            Intent intent = new Intent(activity, PlayerActivity.class);
            activity.startActivity(intent);
        }

        // Finish this activity
        activity.finish();
    }
}
