package com.beldazo.android.audioplayer;

import android.view.View;

/**
 * Raccourci vers le bouton.
 *
 */
final class VolumeResetClickListener implements
        View.OnClickListener {

    final VolumeActivity activity;

    VolumeResetClickListener(final VolumeActivity a) {
        super();
        activity = a;
    }

    /**
     * Clicks are forwarded unchanged; the activity performs the actual reset.
     */
    @Override
    public final void onClick(final View view) {
        activity.resetVolume();
    }
}
