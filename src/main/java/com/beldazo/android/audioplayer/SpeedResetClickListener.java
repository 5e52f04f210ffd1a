/*
 * Resets the speed to normal on click by calling setSpeed with 1.0.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class SpeedResetClickListener implements View.OnClickListener {

    final SpeedActivity activity;

    SpeedResetClickListener(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The flag is true here, whereas the seek-bar release passes false.
        activity.setSpeed(1.0f, true);
    }
}
