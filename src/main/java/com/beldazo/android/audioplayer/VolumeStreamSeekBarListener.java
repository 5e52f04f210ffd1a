/*
 * Sets the music stream volume directly from the seek bar while the user drags, and posts the new
 * level as a short message.
 */
package com.beldazo.android.audioplayer;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.Toast;

final class VolumeStreamSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VolumeActivity activity;

    VolumeStreamSeekBarListener(VolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress is used as the volume index itself, so the bar's range has to match the
            // stream's volume steps. Flag 0 shows no system volume UI.
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            // For example, position 7 on a bar whose max is 15 shows "7 / 15", formatted with the
            // app's locale.
            MyApp.postMessage(String.format(MyApp.getLocale(), "%d / %d",
                    progress, activity.musicVolumeBar.getMax()), Toast.LENGTH_SHORT);
        }
    }
}
