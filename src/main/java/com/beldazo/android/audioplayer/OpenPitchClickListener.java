/*
 * Switches from the speed screen to the pitch screen on click. It starts PitchActivity and then
 * finishes SpeedActivity, so the speed screen is not left underneath.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;

final class OpenPitchClickListener implements View.OnClickListener {

    final SpeedActivity activity;

    OpenPitchClickListener(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, PitchActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
