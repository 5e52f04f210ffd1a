/*
 * Swaps the volume screen for the equalizer. A click starts EqualizerActivity and then finishes
 * VolumeActivity, so the two screens do not stack.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

final class VolumeToEqualizerClickListener implements View.OnClickListener {

    final VolumeActivity activity;

    VolumeToEqualizerClickListener(VolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, EqualizerActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
