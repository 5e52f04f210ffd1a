/*
 * Lowers playback speed by a full 1.0 on click by passing SpeedActivity.adjustSpeed the activity
 * and a negative delta.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class SpeedDecrease100ClickListener implements View.OnClickListener {

    final SpeedActivity activity;

    SpeedDecrease100ClickListener(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SpeedActivity.adjustSpeed(activity, -1f);
    }
}
