package com.beldazo.android.widget;

import com.beldazo.android.service.AudioCallback;
import com.beldazo.android.util.BannerAdManager;

/**
 * Service callback for FolderSelectActivity. Only the ad state is acted on; every other callback is ignored.
 */
final class FolderSelectPlayerCallback extends AudioCallback {
    final FolderSelectActivity activity;

    FolderSelectPlayerCallback(FolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(int value) {}
    @Override
    public final void onLoadFailed(boolean state) {}
    @Override
    public final void onPlaybackStarted() {}
    @Override
    public final void onPlaybackStopped() {}
    @Override
    public final void onPlaybackCompleted() {}
    @Override
    public final void onPlayerStopped() {}
    @Override
    public final void onPosition(int value) {}
    @Override
    public final void onUrlTimeout(String text) {}
    @Override
    public final void onNetworkError() {}
    @Override
    public final void onPlaybackError() {}
    @Override
    public final void onInvalidMedia() {}
    @Override
    public final void onServiceStopped() {}
    @Override
    public final void onBufferReady() {
        BannerAdManager.setAdsDisabled(false);
    }
    @Override
    public final void onDownloadComplete() {
        BannerAdManager.setAdsDisabled(true);
    }
    @Override
    public final void onDataUnreadable() {}
    @Override
    public final void onReadComplete() {}
    @Override
    public final void onLoadMilestone(int value, int arg) {}
}
