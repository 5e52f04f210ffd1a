/*
 * Applies a user's drag on its seek bar to the bound player's second volume through setVolume and
 * posts a short percentage message. Unlike the left listener, it skips the drag when no player is
 * bound.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.widget.SeekBar;
import android.widget.Toast;

final class VolumeRightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VolumeActivity activity;

    VolumeRightSeekBarListener(VolumeActivity activity) {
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
        // A drag while no player is bound does nothing.
        if (fromUser && activity.audioPlayer != null) {
            try {
                // Mirrors the music bar. Progress 40 becomes 0.40 as the second argument, and the
                // first is re-read from getLeftVolume.
                float volLeft = activity.audioPlayer.getLeftVolume();
                float volRight = progress / 100.0f;
                activity.audioPlayer.setVolume(volLeft, volRight);

                // The percentage shown is based on virtualizerBar's maximum, the bar this listener
                // is set on.
                MyApp.postMessage(VolumeActivity.formatPercent(
                        progress, activity.virtualizerBar.getMax()), Toast.LENGTH_SHORT);
            } catch (RemoteException e) {
                // A RemoteException from getLeftVolume or setVolume is only printed, and no
                // message is posted then.
                e.printStackTrace();
            }
        }
    }
}
