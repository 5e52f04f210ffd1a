/*
 * Opens SpeedInputActivity so a speed can be typed, after handing it the activity's minSpeed and
 * maxSpeed through a static setter.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

import com.beldazo.android.widget.SpeedInputActivity;

final class OpenSpeedInputClickListener implements View.OnClickListener {

    final SpeedActivity activity;

    OpenSpeedInputClickListener(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The range is stored before the start so it is in place when SpeedInputActivity opens;
        // SpeedActivity is not finished here.
        SpeedInputActivity.setRange(activity.minSpeed, activity.maxSpeed);
        final Intent intent = new Intent(activity, SpeedInputActivity.class);
        activity.startActivity(intent);
    }
}
