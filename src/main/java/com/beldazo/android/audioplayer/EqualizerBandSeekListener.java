/*
 * Sends one equalizer band's slider position to the player service and, when the user drags,
 * toasts the resulting level in decibels. The slider's progress starts at zero, and offset shifts
 * it into the band's level range.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * Raccourci vers le curseur.
 *
 */
final class EqualizerBandSeekListener implements
        SeekBar.OnSeekBarChangeListener {

    final EqualizerActivity activity;
    final int offset;
    final int bandIndex;

    EqualizerBandSeekListener(final EqualizerActivity a,
            final int off, final int band) {
        super();
        activity = a;
        offset = off;
        bandIndex = band;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar,
            final int progress, final boolean fromUser) {
        // Example: with offset -1500 and progress 2000 the level is 500, which is toasted as
        // "+5.00 db" after dividing by 100.
        int level = progress + offset;
        try {
            activity.player.setEqualizerBandLevel(bandIndex, level);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Programmatic setProgress calls arrive with fromUser false, so they update the player
        // without a toast.
        if (fromUser) {
            MyApp.postMessage(
                    String.format(MyApp.getLocale(),
                            "%+.2f db",
                            Double.valueOf(((double) level) / 100.)),
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
