/*
 * Click listener of the bass boost button. Each click goes to the static
 * VolumeActivity.toggleBassBoost together with its screen.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class VolumeBassBoostClickListener implements View.OnClickListener {

    final VolumeActivity activity;

    VolumeBassBoostClickListener(VolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All work is delegated to VolumeActivity.toggleBassBoost.
        VolumeActivity.toggleBassBoost(activity);
    }
}
