/*
 * Lowers playback speed by 0.1 on click by passing SpeedActivity.adjustSpeed the activity and a
 * negative delta.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class SpeedDecrease10ClickListener implements View.OnClickListener {

    final SpeedActivity activity;

    SpeedDecrease10ClickListener(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SpeedActivity.adjustSpeed(activity, -0.1f);
    }
}
