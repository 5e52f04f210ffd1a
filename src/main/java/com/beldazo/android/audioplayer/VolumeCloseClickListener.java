/*
 * Closes the volume screen on click by finishing VolumeActivity, leaving the stream volume
 * unchanged.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class VolumeCloseClickListener implements View.OnClickListener {

    final VolumeActivity activity;

    VolumeCloseClickListener(VolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
