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
    final int gain;
    final int bandCount;

    EqualizerResetBandsListener(final EqualizerActivity a,
            final int g, final int bc) {
        super();
        activity = a;
        gain = g;
        bandCount = bc;
    }

    @Override
    public final void onClick(final View view) {
        MyApp.requestUpdate();
        // Every band gets the same progress, |gain|, so gain -1500 and 1500 both give 1500. Each
        // setProgress fires the slider's listener with fromUser false.
        final int defaultGain = Math.abs(gain);
        for (int bandIndex = 0; bandIndex < bandCount; ++bandIndex) {
            ((SeekBar) activity.bandSeekBars.get(bandIndex)).setProgress(defaultGain);
        }
    }
}
