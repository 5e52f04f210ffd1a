package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

final class LibraryFilerClickListener implements View.OnClickListener {
    final LibraryActivity activity;

    LibraryFilerClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open the filer
        Intent intent = new Intent(activity, FilerActivity.class);
        // The start-folders extra is added only when startedFromWidget is set. The library screen
        // finishes either way.
        if (true == activity.startedFromWidget)
            intent.putExtra("com.beldazo.android.homewidget.startfolders", true);
        activity.startActivity(intent);

        // Finish this activity
        activity.finish();
    }
}
