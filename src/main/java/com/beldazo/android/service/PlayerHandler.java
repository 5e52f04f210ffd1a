/*
 * Runs player work and listener notifications on the handler's thread, keyed by Message.what. A
 * first switch handles control messages: it polls until the player is opened or the license
 * service is bound, advances or restarts tracks according to playMode, starts or stops playback,
 * loads ads and refreshes widgets. A second switch fans events out to every registered remote
 * callback, and messages 11 and 12 report play state. The handler holds the player only weakly and
 * reads and writes its shared fields such as currentIndex, playMode and stopRequested.
 */
package com.beldazo.android.service;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

final class PlayerHandler extends Handler {

    /**
     * The weak reference keeps queued or delayed messages from holding the service alive; once the
     * player is collected, handleMessage drops every message.
     */
    private final WeakReference<AudioPlayer> playerRef;

    public PlayerHandler(final AudioPlayer service) {
        super();
        this.playerRef = new WeakReference<AudioPlayer>(service);
    }

    @Override
    public final void handleMessage(final Message msg) {
        final AudioPlayer player = this.playerRef.get();
        if (player == null) {
            return;
        }

        try {
            int index;
            int count;
            // Cases here return, so only what values not listed fall through to the callback
            // switch below.
            switch (msg.what) {
                // The handler polls every 100 until the binder reports open, then calls
                // onPlayerOpened once. There is no retry limit, so polling continues for as long
                // as isOpen() stays false.
                case 1:
                    if (player.playerBinder.isOpen()) {
                        player.onPlayerOpened();
                        return;
                    }
                    this.sendEmptyMessageDelayed(1, 100L);
                    return;
                // This polls every 100 in the same way, until licenseService has been set by the
                // service connection, then calls verify().
                case 2:
                    if (player.licenseService != null) {
                        player.licenseService.verify();
                        return;
                    }
                    this.sendEmptyMessageDelayed(2, 100L);
                    return;
                case 3:
                    // Messages 3 and 4 do nothing at all while stopRequested is set.
                    if (!player.stopRequested) {
                        // In playMode 11 the stored abRepeatStart is sought to, then playback
                        // pauses.
                        if (player.playMode == 11) {
                            player.playbackService.seekTo(player.abRepeatStart);
                            player.playbackService.play();
                            return;
                        }
                        // Example with currentIndex 4: mode 1 opens track 5 and leaves
                        // currentIndex at 4; mode 3 plays track 4 again; any other mode sets
                        // currentIndex to 5 and plays it.
                        if (player.playMode == 1) {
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
                    if (!player.stopRequested) {
                        if (player.playMode == 11) {
                            player.playbackService.seekTo(player.abRepeatStart);
                            player.playbackService.play();
                            return;
                        }
                        if (player.playMode == 3) {
                            // As in message 3, mode 3 replays the current index instead of
                            // restarting from 0.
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
                // Messages 21, 22, 25, 26 and 27 only delegate to static AudioPlayer methods,
                // passing the player.
                case 21:
                    AudioPlayer.startPlayback(player);
                    return;
                case 22:
                    AudioPlayer.stopPlayback(player);
                    return;
                case 25:
                    AudioPlayer.loadAds(player);
                    return;
                case 26:
                    AudioPlayer.reloadAds(player);
                    return;
                case 27:
                    AudioPlayer.updateAds(player);
                    return;
                // Message 15 is what the appwidgetupdate command posts; each of the three widget
                // providers is refreshed in turn.
                case 15:
                    player.widget21Provider.updateWidgetViews(player);
                    player.widget41Provider.updateWidgetViews(player);
                    player.widget42Provider.updateWidgetViews(player);
                    return;
            }

            //Callbacks
            index = 0;
            switch (msg.what) {
                default:
                    // Unknown what values are ignored without error.
                    return;
                case 101:
                    // Each broadcast pairs beginBroadcast with finishBroadcast, as
                    // RemoteCallbackList requires before another broadcast can start. A
                    // RemoteException from one callback is caught inside the loop, so the
                    // remaining callbacks are still notified.
                    for (count = player.callbacks.beginBroadcast(), index = 0; index < count; ++index) {
                        try {
                            player.callbacks.getBroadcastItem(index).onPositionChanged(msg.arg1);
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 107:
                    for (count = player.callbacks.beginBroadcast(); index < count; ++index) {
                        try {
                            player.callbacks.getBroadcastItem(index).onPosition(msg.arg1);
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 108:
                    for (count = player.callbacks.beginBroadcast(), index = 0; index < count; ++index) {
                        try {
                            // msg.obj is cast to String, so message 108 must carry a String or
                            // null in obj, or the cast throws.
                            player.callbacks.getBroadcastItem(index).onMessage((String) msg.obj);
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 150:
                    for (count = player.callbacks.beginBroadcast(); index < count; ++index) {
                        try {
                            // Both message arguments are forwarded unchanged.
                            player.callbacks.getBroadcastItem(index).onLoadMilestone(msg.arg1, msg.arg2);
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 102:
                    for (count = player.callbacks.beginBroadcast(), index = 0; index < count; ++index) {
                        try {
                            // arg1 encodes the play state: 0 means false and any other value means
                            // true.
                            player.callbacks.getBroadcastItem(index).onPlayStateChanged(msg.arg1 != 0);
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 103:
                    count = player.callbacks.beginBroadcast();
                    while (index < count) {
                        try {
                            player.callbacks.getBroadcastItem(index).onMetaChanged();
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                        ++index;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 104:
                    count = player.callbacks.beginBroadcast();
                    while (index < count) {
                        try {
                            player.callbacks.getBroadcastItem(index).onModeChanged();
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                        ++index;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 105:
                    count = player.callbacks.beginBroadcast();
                    while (index < count) {
                        try {
                            player.callbacks.getBroadcastItem(index).onShuffleChanged();
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                        ++index;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 106:
                    count = player.callbacks.beginBroadcast();
                    while (index < count) {
                        try {
                            player.callbacks.getBroadcastItem(index).onPlaylistSourceChanged();
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                        ++index;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 109:
                    count = player.callbacks.beginBroadcast();
                    while (index < count) {
                        try {
                            player.callbacks.getBroadcastItem(index).onTempoChanged();
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                        ++index;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 110:
                    count = player.callbacks.beginBroadcast();
                    while (index < count) {
                        try {
                            player.callbacks.getBroadcastItem(index).onPitchChanged();
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                        ++index;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 111:
                    count = player.callbacks.beginBroadcast();
                    while (index < count) {
                        try {
                            player.callbacks.getBroadcastItem(index).onInvalidMedia();
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                        ++index;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 112:
                    count = player.callbacks.beginBroadcast();
                    while (index < count) {
                        try {
                            player.callbacks.getBroadcastItem(index).onPlaylistEmpty();
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                        ++index;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 113:
                    count = player.callbacks.beginBroadcast();
                    while (index < count) {
                        try {
                            player.callbacks.getBroadcastItem(index).onBufferReady();
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                        ++index;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 114:
                    count = player.callbacks.beginBroadcast();
                    while (index < count) {
                        try {
                            player.callbacks.getBroadcastItem(index).onDownloadComplete();
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                        ++index;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 115:
                    count = player.callbacks.beginBroadcast();
                    while (index < count) {
                        try {
                            player.callbacks.getBroadcastItem(index).onDataUnreadable();
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                        ++index;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                case 116:
                    count = player.callbacks.beginBroadcast();
                    while (index < count) {
                        try {
                            player.callbacks.getBroadcastItem(index).onReadComplete();
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                        ++index;
                    }
                    player.callbacks.finishBroadcast();
                    return;
                // Messages 11 and 12 are not callback broadcasts. 12 saves preferences before
                // reporting the stopped state; 11 reports playing.
                case 11:
                    AudioPlayer.notifyPlayStateChanged(player, true);
                    return;
                case 12:
                    player.savePreferences();
                    AudioPlayer.notifyPlayStateChanged(player, false);
                    return;
            }
        } catch (final RemoteException e) {
            e.printStackTrace();
        }
    }
}
