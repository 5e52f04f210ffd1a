/*
 * Lowers playback speed by 0.01 on click by passing SpeedActivity.adjustSpeed the activity and a
 * negative delta.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class SpeedDecrease01ClickListener implements View.OnClickListener {

    final SpeedActivity activity;

    SpeedDecrease01ClickListener(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SpeedActivity.adjustSpeed(activity, -0.01f);
    }
}
