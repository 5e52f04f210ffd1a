/*
 * Receives player service events for FilerActivity and ignores most of them. A message path is
 * queued to the activity's refresh handler as code 10, and unreadable data re-lists the current
 * folder. Milestone event 20002 starts the close-all thread, and buffer-ready and
 * download-complete turn the static ads-disabled flag off and on.
 */
package com.beldazo.android.audioplayer;

import android.os.Message;

import com.beldazo.android.service.AudioCallback;
import com.beldazo.android.util.BannerAdManager;

final class FilerServiceCallback extends AudioCallback {
    final FilerActivity activity;

    FilerServiceCallback(FilerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositionChanged(int volume) {}
    @Override
    public final void onPlayStateChanged(boolean enable) {}
    @Override
    public final void onMetaChanged() {}
    @Override
    public final void onModeChanged() {}
    @Override
    public final void onShuffleChanged() {}
    @Override
    public final void onPlaylistSourceChanged() {}
    @Override
    public final void onPosition(int position) {}

    @Override
    public final void onMessage(String path) {
        // Even with a zero delay, the message is queued, so the path is handled on the handler's
        // thread rather than on the calling one.
        activity.refreshHandler.sendMessageDelayed(
                Message.obtain(activity.refreshHandler, 10, path), 0);
    }

    @Override
    public final void onTempoChanged() {}
    @Override
    public final void onPitchChanged() {}
    @Override
    public final void onInvalidMedia() {}
    @Override
    public final void onPlaylistEmpty() {}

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
        activity.listFolder(FilerActivity.currentFolder);
    }

    @Override
    public final void onReadComplete() {}

    @Override
    public final void onLoadMilestone(int event, int playingIndex) {
        switch (event) {
        case 20002:
            FilerActivity.startCloseAllThread(activity);
            break;

        default:
            break;
        }
    }
}
