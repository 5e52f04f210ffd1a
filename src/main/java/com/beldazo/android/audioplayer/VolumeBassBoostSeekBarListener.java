/*
 * Sends the bass boost slider's value to the service as the strength and shows it in a toast while
 * the user drags. The start and stop tracking callbacks do nothing, so every step of a drag is
 * sent, not only the final position.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * Raccourci vers le curseur.
 *
 */
final class VolumeBassBoostSeekBarListener implements
        SeekBar.OnSeekBarChangeListener {

    final VolumeActivity activity;

    VolumeBassBoostSeekBarListener(final VolumeActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar,
            final int progress, final boolean fromUser) {
        // Only user drags reach the service and show a toast, so a programmatic setProgress, such
        // as a refresh, leaves the strength unchanged; so does a drag while no player is bound.
        if (fromUser && activity.audioPlayer != null) {
            try {
                // The slider value is passed unscaled, so the slider's max is the highest strength
                // that can be requested.
                activity.audioPlayer.setBassBoostStrength(progress);
                // Formats with the chosen app locale, so the number follows the language setting.
                MyApp.postMessage(
                        String.format(MyApp.getLocale(), "%d", progress),
                        Toast.LENGTH_SHORT);
            } catch (RemoteException e) {
                // A failed remote call is only logged, and the slider keeps the position the user
                // gave it.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
