package com.beldazo.android.audioplayer;

import android.os.RemoteException;

import com.beldazo.android.service.AudioCallback;
import com.beldazo.android.util.BannerAdManager;

/**
 * Service callback for SpeedActivity. Only progress, ad state and event type 20002 are acted on,
 * and every other callback is an empty no-op.
 */
final class SpeedPlayerCallback extends AudioCallback {

    final SpeedActivity activity;

    SpeedPlayerCallback(SpeedActivity activity) {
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
        try {
            // Redraws using the value from getMaxVolume with the flag true, unlike the seek bar
            // preview, which passes false.
            SpeedActivity.updateDisplay(activity, activity.audioPlayer.getMaxVolume(), true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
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
                SpeedActivity.handleEvent(activity);
                break;
        }
    }
}
