package com.beldazo.android.audioplayer;

import android.view.View;

final class VolumeAutoClickListener implements View.OnClickListener {

    final VolumeActivity activity;

    VolumeAutoClickListener(VolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All work is delegated to VolumeActivity.toggleBassBoost.
        VolumeActivity.toggleBassBoost(activity);
    }
}
