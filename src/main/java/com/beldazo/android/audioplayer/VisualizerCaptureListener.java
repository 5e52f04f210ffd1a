/*
 * Passes each waveform capture from an Android Visualizer to the activity's visualizerView. FFT
 * captures are received but ignored, and the sampling rate is never used.
 */
package com.beldazo.android.audioplayer;

import android.media.audiofx.Visualizer;

final class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener {

    final VisualizerActivity activity;

    VisualizerCaptureListener(VisualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        activity.visualizerView.setWaveform(bytes);
    }

    @Override
    public final void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
    }
}
