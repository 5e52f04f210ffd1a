/*
 * Opens CacheInitializeActivity when clicked, calling CacheInitializeActivity.setMode(2) before it
 * builds and starts the intent.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

import com.beldazo.android.widget.CacheInitializeActivity;

final class FilerCacheListener implements View.OnClickListener {
    final FilerActivity activity;

    FilerCacheListener(FilerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CacheInitializeActivity.setMode(2);

        Intent intent = new Intent(activity, CacheInitializeActivity.class);
        activity.startActivity(intent);
    }
}
