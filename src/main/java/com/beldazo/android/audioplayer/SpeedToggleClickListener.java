/*
 * Flips SpeedActivity between mode 0 and mode 1 on click. Any mode other than 0, not only 1, is
 * switched to 0.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class SpeedToggleClickListener implements View.OnClickListener {

    final SpeedActivity activity;

    SpeedToggleClickListener(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.mode == 0) {
            SpeedActivity.setMode(activity, 1);
        } else {
            SpeedActivity.setMode(activity, 0);
        }
    }
}
