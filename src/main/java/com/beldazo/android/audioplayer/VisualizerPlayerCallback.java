package com.beldazo.android.audioplayer;

import com.beldazo.android.service.AudioCallback;
import com.beldazo.android.util.BannerAdManager;

/**
 * Service callback for VisualizerActivity. Only playing state, ad state and event type 20002 are
 * acted on.
 */
final class VisualizerPlayerCallback extends AudioCallback {

    final VisualizerActivity activity;

    VisualizerPlayerCallback(VisualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTrackChanged(String path) {
    }

    @Override
    public final void onTrackStarted() {
    }

    @Override
    public final void onProgress() {
    }

    @Override
    public final void onTrackEnded() {
    }

    @Override
    public final void onStopped() {
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onResumed() {
    }

    @Override
    public final void onBuffering() {
    }

    @Override
    public final void onSeeked() {
    }

    @Override
    public final void onStateChanged(int state) {
    }

    @Override
    public final void onPositionChanged(int state) {
    }

    @Override
    public final void onPlayingChanged(boolean playing) {
        // Playing state is forwarded as messages 11 and 12, so starting or stopping the visualizer
        // happens in the handler and only while resumed.
        if (playing) {
            activity.handler.sendEmptyMessage(11);
        } else {
            activity.handler.sendEmptyMessage(12);
        }
    }

    @Override
    public final void onAdsEnabled() {
        // The ad banner follows the service. Enabling clears the disabled flag, and onAdsDisabled
        // sets it.
        BannerAdManager.setAdsDisabled(false);
    }

    @Override
    public final void onAdsDisabled() {
        BannerAdManager.setAdsDisabled(true);
    }

    @Override
    public final void onQueueCleared() {
    }

    @Override
    public final void onChannelsChanged() {
    }

    @Override
    public final void onEvent(int type, int data) {
        switch (type) {
            // Other event types and the data argument are ignored.
            case 20002:
                VisualizerActivity.handleEvent(activity);
                break;
        }
    }
}
