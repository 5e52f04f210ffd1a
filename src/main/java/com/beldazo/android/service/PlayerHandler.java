package com.beldazo.android.service;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

/**
 * The player is held weakly, so queued messages do not keep it reachable. Messages that arrive
 * after it is collected are dropped.
 */
final class PlayerHandler extends Handler {

    private final WeakReference playerRef;

    public PlayerHandler(final AudioPlayer service) {
        super();
        this.playerRef = new WeakReference(service);
    }

    @Override
    public final void handleMessage(final Message msg) {
        final AudioPlayer player = (AudioPlayer) this.playerRef.get();
        if (player == null) {
            return;
        }

        try {
            int n2;
            int i;
            switch (msg.what) {
                // Message 1 polls every 100 ms, with no retry limit, until isOpen() is true, then
                // calls onPlayerOpened() once.
                case 1:
                    if (player.playerBinder.isOpen()) {
                        player.onPlayerOpened();
                        return;
                    }
                    this.sendEmptyMessageDelayed(1, 100L);
                    return;
                // Message 2 also retries every 100 ms with no limit until licenseService connects,
                // then calls verify().
                case 2:
                    if (player.licenseService != null) {
                        player.licenseService.verify();
                        return;
                    }
                    this.sendEmptyMessageDelayed(2, 100L);
                    return;
                case 3:
                    // Messages 3 and 4 do nothing at all while resumeAfterCall is set.
                    if (!player.resumeAfterCall) {
                        // In playMode 11 the stored modeCounter is sought to, then playback
                        // pauses.
                        if (player.playMode == 11) {
                            player.playbackService.seekTo(player.abRepeatStart);
                            player.playbackService.play();
                            return;
                        }
                        if (player.playMode == 1) {
                            // Mode 1 passes currentIndex + 1 without storing it. Other modes
                            // except 3 advance currentIndex first, e.g. 4 becomes 5. Mode 3
                            // repeats the same index.
                            player.playerBinder.openTrack(player.currentIndex + 1);
                            return;
                        }
                        if (player.playMode != 3) {
                            ++player.currentIndex;
                        }
                        player.playerBinder.playTrack(player.currentIndex);
                        return;
                    }
                    return;
                // Message 4 restarts from index 0 except in modes 11 and 3. Mode 4 uses
                // playTrack(0); every other mode uses openTrack(0).
                case 4:
                    if (!player.resumeAfterCall) {
                        if (player.playMode == 11) {
                            player.playbackService.seekTo(player.abRepeatStart);
                            player.playbackService.play();
                            return;
                        }
                        if (player.playMode == 3) {
                            player.playerBinder.playTrack(player.currentIndex);
                            return;
                        }
                        if (player.playMode == 4) {
                            player.playerBinder.playTrack(0);
                            return;
                        }
                        player.playerBinder.openTrack(0);
                        return;
                    }
                    return;
                case 21:
                    AudioPlayer.startPlayback(player);
                    return;
                case 22:
                    AudioPlayer.stopPlayback(player);
                    return;
                case 25:
                    System.currentTimeMillis();
                    AudioPlayer.loadAds(player);
                    return;
                case 26:
                    System.currentTimeMillis();
                    AudioPlayer.reloadAds(player);
                    return;
                case 27:
                    AudioPlayer.updateAds(player);
                    return;
                // PlayerCommandReceiver posts message 15 with a 500 ms delay.
                case 15:
                    player.widget21Provider.updateWidgetViews(player);
                    player.widget41Provider.updateWidgetViews(player);
                    player.widget42Provider.updateWidgetViews(player);
                    return;
            }

            //Callbacks
            n2 = 0;
            switch (msg.what) {
                default:
                    return;
                case 101:
                    // Each callback call has its own try, so one failing client does not skip the
                    // rest. finishBroadcast() must follow every beginBroadcast(), even when the
                    // count is zero.
                    for (i = player.callbacks.beginBroadcast(), n2 = 0; n2 < i; ++n2) {
                        try {
                            player.callbacks.getBroadcastItem(n2).onPositionChanged(msg.arg1);
                        } catch (final RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 107:
                    for (i = player.callbacks.beginBroadcast(); n2 < i; ++n2) {
                        try {
                            player.callbacks.getBroadcastItem(n2).onPosition(msg.arg1);
                        } catch (final RemoteException ex2) {
                            ex2.printStackTrace();
                        }
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 108:
                    for (i = player.callbacks.beginBroadcast(), n2 = 0; n2 < i; ++n2) {
                        try {
                            // msg.obj must be a String. Any other type throws ClassCastException,
                            // which this handler does not catch.
                            player.callbacks.getBroadcastItem(n2).onMessage((String) msg.obj);
                        } catch (final RemoteException ex3) {
                            ex3.printStackTrace();
                        }
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 150:
                    for (i = player.callbacks.beginBroadcast(); n2 < i; ++n2) {
                        try {
                            // Both message arguments pass to the callback unchanged.
                            player.callbacks.getBroadcastItem(n2).onLoadMilestone(msg.arg1, msg.arg2);
                        } catch (final RemoteException ex4) {
                            ex4.printStackTrace();
                        }
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 102:
                    for (i = player.callbacks.beginBroadcast(), n2 = 0; n2 < i; ++n2) {
                        try {
                            // Any nonzero arg1 is reported as true.
                            player.callbacks.getBroadcastItem(n2).onPlayStateChanged(msg.arg1 != 0);
                        } catch (final RemoteException ex5) {
                            ex5.printStackTrace();
                        }
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 103:
                    i = player.callbacks.beginBroadcast();
                    while (n2 < i) {
                        try {
                            player.callbacks.getBroadcastItem(n2).onMetaChanged();
                        } catch (final RemoteException ex6) {
                            ex6.printStackTrace();
                        }
                        ++n2;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 104:
                    i = player.callbacks.beginBroadcast();
                    while (n2 < i) {
                        try {
                            player.callbacks.getBroadcastItem(n2).onModeChanged();
                        } catch (final RemoteException ex7) {
                            ex7.printStackTrace();
                        }
                        ++n2;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 105:
                    i = player.callbacks.beginBroadcast();
                    while (n2 < i) {
                        try {
                            player.callbacks.getBroadcastItem(n2).onShuffleChanged();
                        } catch (final RemoteException ex8) {
                            ex8.printStackTrace();
                        }
                        ++n2;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 106:
                    i = player.callbacks.beginBroadcast();
                    while (n2 < i) {
                        try {
                            player.callbacks.getBroadcastItem(n2).onPlaylistSourceChanged();
                        } catch (final RemoteException ex9) {
                            ex9.printStackTrace();
                        }
                        ++n2;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 109:
                    i = player.callbacks.beginBroadcast();
                    while (n2 < i) {
                        try {
                            player.callbacks.getBroadcastItem(n2).onTempoChanged();
                        } catch (final RemoteException ex10) {
                            ex10.printStackTrace();
                        }
                        ++n2;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 110:
                    i = player.callbacks.beginBroadcast();
                    while (n2 < i) {
                        try {
                            player.callbacks.getBroadcastItem(n2).onPitchChanged();
                        } catch (final RemoteException ex11) {
                            ex11.printStackTrace();
                        }
                        ++n2;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 111:
                    i = player.callbacks.beginBroadcast();
                    while (n2 < i) {
                        try {
                            player.callbacks.getBroadcastItem(n2).onInvalidMedia();
                        } catch (final RemoteException ex12) {
                            ex12.printStackTrace();
                        }
                        ++n2;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 112:
                    i = player.callbacks.beginBroadcast();
                    while (n2 < i) {
                        try {
                            player.callbacks.getBroadcastItem(n2).onPlaylistEmpty();
                        } catch (final RemoteException ex13) {
                            ex13.printStackTrace();
                        }
                        ++n2;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 113:
                    i = player.callbacks.beginBroadcast();
                    while (n2 < i) {
                        try {
                            player.callbacks.getBroadcastItem(n2).onBufferReady();
                        } catch (final RemoteException ex14) {
                            ex14.printStackTrace();
                        }
                        ++n2;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 114:
                    i = player.callbacks.beginBroadcast();
                    while (n2 < i) {
                        try {
                            player.callbacks.getBroadcastItem(n2).onDownloadComplete();
                        } catch (final RemoteException ex15) {
                            ex15.printStackTrace();
                        }
                        ++n2;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 115:
                    i = player.callbacks.beginBroadcast();
                    while (n2 < i) {
                        try {
                            player.callbacks.getBroadcastItem(n2).onDataUnreadable();
                        } catch (final RemoteException ex16) {
                            ex16.printStackTrace();
                        }
                        ++n2;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 116:
                    i = player.callbacks.beginBroadcast();
                    while (n2 < i) {
                        try {
                            player.callbacks.getBroadcastItem(n2).onReadComplete();
                        } catch (final RemoteException ex17) {
                            ex17.printStackTrace();
                        }
                        ++n2;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 11:
                    AudioPlayer.notifyPlayStateChanged(player, true);
                    return;
                // Preferences are saved before the parameters are sent with false; message 11
                // sends them with true and does not save.
                case 12:
                    player.savePreferences();
                    AudioPlayer.notifyPlayStateChanged(player, false);
                    return;
            }
        } catch (final RemoteException ex18) {
            ex18.printStackTrace();
        }
    }
}
