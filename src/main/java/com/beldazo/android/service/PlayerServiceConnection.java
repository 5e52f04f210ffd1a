/*
 * Binds the remote playback service into AudioPlayer. On connect it stores the interface in
 * playbackService and registers playbackCallback; on disconnect it clears the field, which
 * AudioFocusListener checks before acting.
 */
package com.beldazo.android.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class PlayerServiceConnection implements ServiceConnection {

    final AudioPlayer player;

    PlayerServiceConnection(final AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder obj) {
        this.player.playbackService = AudioPlaybackServiceStub.asInterface(obj);
        try {
            // If registration throws, playbackService stays set but receives no callbacks.
            this.player.playbackService.registerCallback(this.player.playbackCallback);
        } catch (final RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName className) {
        this.player.playbackService = null;
    }
}
