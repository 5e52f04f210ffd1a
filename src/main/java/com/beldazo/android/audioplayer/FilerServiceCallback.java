package com.beldazo.android.audioplayer;

import android.os.Message;

import com.beldazo.android.service.AudioCallback;

/**
 * Acts only on messages, ad state, library updates and event 20002. Every other callback is
 * ignored.
 */
final class FilerServiceCallback extends AudioCallback {
    final FilerActivity activity;

    FilerServiceCallback(FilerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVolumeChanged(int volume) {}
    @Override
    public final void onEnabledChanged(boolean enable) {}
    @Override
    public final void onPlaybackStarted() {}
    @Override
    public final void onPlaybackPaused() {}
    @Override
    public final void onPlaybackStopped() {}
    @Override
    public final void onPlaybackCompleted() {}
    @Override
    public final void onPositionChanged(int position) {}

    @Override
    public final void onMessage(String path) {
        // Sent as message 10 with the text as obj. FilerHandler shows it as a short toast.
        activity.refreshHandler.sendMessageDelayed(
                Message.obtain(activity.refreshHandler, 10, path), 0);
    }

    @Override
    public final void onTrackChanged() {}
    @Override
    public final void onPlaylistChanged() {}
    @Override
    public final void onPlayModeChanged() {}
    @Override
    public final void onMetadataChanged() {}

    @Override
    public final void onAdsEnabled() {
        // Keeps the shared ad flag in step with the service.
        BannerAdManager.setAdsDisabled(false);
    }

    @Override
    public final void onAdsDisabled() {
        BannerAdManager.setAdsDisabled(true);
    }

    @Override
    public final void onLibraryUpdated() {
        // Re-lists the current folder so the list matches the updated library.
        activity.listFolder(FilerActivity.currentFolder);
    }

    @Override
    public final void onShutdown() {}

    @Override
    public final void onEvent(int event, int playingIndex) {
        // Only event 20002 is handled. The index is not used.
        switch (event) {
        case 20002:
            FilerActivity.onServiceEvent(activity);
            break;

        default:
            break;
        }
    }
}
