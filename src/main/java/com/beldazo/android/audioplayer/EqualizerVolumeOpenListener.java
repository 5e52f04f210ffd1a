/*
 * Switches from the equalizer screen to the volume screen on click. It starts VolumeActivity, then
 * finishes the equalizer activity so that Back does not return to it.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

/**
 * Raccourci vers le bouton.
 *
 */
final class EqualizerVolumeOpenListener implements View.OnClickListener {

    final EqualizerActivity activity;

    EqualizerVolumeOpenListener(final EqualizerActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onClick(final View view) {
        Intent newActivity = new Intent(activity, VolumeActivity.class);
        activity.startActivity(newActivity);
        activity.finish();
    }
}
