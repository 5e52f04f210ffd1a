/*
 * Click listener that hands every click on its view to VolumeActivity.showPresetDialog for the
 * activity it was built with, without using the clicked view.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/**
 * Raccourci vers le bouton.
 *
 */
final class VolumePresetClickListener implements
        View.OnClickListener {

    final VolumeActivity activity;

    VolumePresetClickListener(final VolumeActivity a) {
        super();
        activity = a;
    }

    /**
     * Clicks are forwarded unchanged; the activity opens the preset dialog.
     */
    @Override
    public final void onClick(final View view) {
        VolumeActivity.showPresetDialog(activity);
    }
}
