/*
 * Applies a user's drag on its seek bar to the bound player's volume through setVolume and reports
 * the new value in a short percentage message. Tracking start and stop do nothing.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.widget.SeekBar;
import android.widget.Toast;

final class VolumeLeftSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VolumeActivity activity;

    VolumeLeftSeekBarListener(VolumeActivity activity) {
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
        // Changes made in code, such as setProgress, arrive with fromUser false and are not sent
        // back to the player.
        if (fromUser) {
            // Progress is read as a percentage, so 75 gives 0.75. Only the first setVolume
            // argument changes, and the second is re-read from getRightVolume.
            float vol = progress / 100.0f;
            try {
                float volRight = activity.audioPlayer.getRightVolume();
                activity.audioPlayer.setVolume(vol, volRight);

                // The percentage shown is based on bassBar's maximum, not on this bar's maximum.
                MyApp.postMessage(VolumeActivity.formatPercent(
                        progress, activity.bassBar.getMax()), Toast.LENGTH_SHORT);
            } catch (RemoteException e) {
                // When either remote call fails, the percentage message is not posted.
                e.printStackTrace();
            }
        }
    }
}
