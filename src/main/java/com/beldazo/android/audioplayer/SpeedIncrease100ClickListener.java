/*
 * Click listener that raises the speed by 1 through SpeedActivity.adjustSpeed, passing the screen
 * explicitly because adjustSpeed is static.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class SpeedIncrease100ClickListener implements View.OnClickListener {

    final SpeedActivity activity;

    SpeedIncrease100ClickListener(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Unlike SpeedResetClickListener, this passes 1f through adjustSpeed rather than calling
        // setSpeed.
        SpeedActivity.adjustSpeed(activity, 1f);
    }
}
