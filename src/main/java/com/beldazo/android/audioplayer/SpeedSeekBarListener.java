/*
 * Connects the speed seek bar to SpeedActivity. While the user drags, the display previews the
 * speed for each position. The speed is applied through setSpeed only when the bar is released.
 */
package com.beldazo.android.audioplayer;

import android.widget.SeekBar;

final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final SpeedActivity activity;

    SpeedSeekBarListener(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        final int pos = seekBar.getProgress();
        final float speed = SpeedActivity.progressToSpeed(activity, pos);
        activity.setSpeed(speed, false);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made from code are skipped, so moving the bar programmatically does not
        // redraw a preview.
        if (fromUser) {
            final float speed = SpeedActivity.progressToSpeed(activity, progress);
            SpeedActivity.updateDisplay(activity, speed, false);
        }
    }
}
