/*
 * Click listener that forwards every click on its view to VolumeActivity.toggleVirtualizer for its
 * activity and ignores the clicked view.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/**
 * Raccourci vers le bouton.
 *
 */
final class VolumeVirtualizerClickListener implements
        View.OnClickListener {

    final VolumeActivity activity;

    VolumeVirtualizerClickListener(final VolumeActivity a) {
        super();
        activity = a;
    }

    /**
     * Every click is forwarded as is; the activity decides what the new effects state is.
     */
    @Override
    public final void onClick(final View view) {
        VolumeActivity.toggleVirtualizer(activity);
    }

}
