/*
 * Receives player service events for VisualizerActivity. A play-state change is posted to the
 * activity's handler as message 11 for playing or 12 for not playing, so the view work runs on the
 * handler's thread. Buffer-ready clears BannerAdManager's ads-disabled flag, and download-complete
 * sets it. Load milestone 20002 starts the close-all thread. The remaining events are empty
 * overrides.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.service.AudioCallback;
import com.beldazo.android.util.BannerAdManager;

final class VisualizerPlayerCallback extends AudioCallback {

    final VisualizerActivity activity;

    VisualizerPlayerCallback(VisualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(String path) {
    }

    @Override
    public final void onMetaChanged() {
    }

    @Override
    public final void onTempoChanged() {
    }

    @Override
    public final void onModeChanged() {
    }

    @Override
    public final void onShuffleChanged() {
    }

    @Override
    public final void onPlaylistSourceChanged() {
    }

    @Override
    public final void onPitchChanged() {
    }

    @Override
    public final void onInvalidMedia() {
    }

    @Override
    public final void onPlaylistEmpty() {
    }

    @Override
    public final void onPositionChanged(int state) {
    }

    @Override
    public final void onPosition(int state) {
    }

    @Override
    public final void onPlayStateChanged(boolean playing) {
        if (playing) {
            activity.handler.sendEmptyMessage(11);
        } else {
            activity.handler.sendEmptyMessage(12);
        }
    }

    @Override
    public final void onBufferReady() {
        BannerAdManager.setAdsDisabled(false);
    }

    @Override
    public final void onDownloadComplete() {
        BannerAdManager.setAdsDisabled(true);
    }

    @Override
    public final void onDataUnreadable() {
    }

    @Override
    public final void onReadComplete() {
    }

    @Override
    public final void onLoadMilestone(int type, int data) {
        // Only type 20002 acts; the data argument is unused.
        switch (type) {
            case 20002:
                VisualizerActivity.startCloseAllThread(activity);
                break;
        }
    }
}
