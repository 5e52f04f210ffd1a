/*
 * Receives player service events for SpeedActivity and acts on four of them. A tempo change
 * redraws the speed display. Buffer-ready clears BannerAdManager's ads-disabled flag, and
 * download-complete sets it. Load milestone 20002 starts the activity's close-all thread. Every
 * other event is an empty override.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;

import com.beldazo.android.service.AudioCallback;
import com.beldazo.android.util.BannerAdManager;

final class SpeedPlayerCallback extends AudioCallback {

    final SpeedActivity activity;

    SpeedPlayerCallback(SpeedActivity activity) {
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
        try {
            // Redraws using the value from getCurrentTempo with the flag true, unlike the seek bar
            // preview, which passes false.
            SpeedActivity.updateDisplay(activity, activity.player.getCurrentTempo(), true);
        } catch (RemoteException e) {
            // If the remote read fails, the trace is printed and the display is not redrawn.
            e.printStackTrace();
        }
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
        // Only type 20002 is handled; the data argument is unused, and other types pass through
        // the switch with no effect.
        switch (type) {
            case 20002:
                SpeedActivity.startCloseAllThread(activity);
                break;
        }
    }
}
