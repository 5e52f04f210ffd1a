package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.SeekBar;

/**
 * Raccourci vers le bouton.
 *
 */
final class EqualizerResetBandsListener implements
        View.OnClickListener {

    final EqualizerActivity activity;
    final int minLevel;
    final int bandCount;

    EqualizerResetBandsListener(final EqualizerActivity a,
            final int min, final int bc) {
        super();
        activity = a;
        minLevel = min;
        bandCount = bc;
    }

    @Override
    public final void onClick(final View view) {
        MyApp.requestUpdate();
        // Every band gets the same progress, |minLevel|, so minLevel -1500 and 1500 both give 1500. Each
        // setProgress fires the slider's listener with fromUser false.
        final int flatProgress = Math.abs(minLevel);
        for (int bandIndex = 0; bandIndex < bandCount; ++bandIndex) {
            ((SeekBar) activity.bandSeekBars.get(bandIndex)).setProgress(flatProgress);
        }
    }
}
