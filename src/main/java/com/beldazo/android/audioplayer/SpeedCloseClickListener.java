/*
 * Closes the speed screen on click by finishing SpeedActivity, without touching any player
 * setting.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class SpeedCloseClickListener implements View.OnClickListener {

    final SpeedActivity activity;

    SpeedCloseClickListener(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
