/*
 * Click listener of the colour button. It calls setAltColor on the activity's visualizerView,
 * which must already be set when the button is clicked.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class VisualizerColorClickListener implements View.OnClickListener {

    final VisualizerActivity activity;

    VisualizerColorClickListener(VisualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only switches the waveform colour to the next accent colour. No waveform data is
        // cleared.
        activity.visualizerView.setAltColor();
    }
}
