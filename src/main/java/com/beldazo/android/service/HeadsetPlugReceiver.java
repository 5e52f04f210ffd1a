/*
 * Starts playback when a headset-plug broadcast reports a plugged state and resumeOnPlug is
 * enabled, reloading the last playlist first if the player holds no tracks.
 */
package com.beldazo.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

final class HeadsetPlugReceiver extends BroadcastReceiver {

    final AudioPlayer player;

    HeadsetPlugReceiver(final AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // The "state" extra defaults to -1 when absent, so only a positive state counts as
        // plugged; 0 and a missing extra are ignored.
        if (this.player.resumeOnPlug && intent.getIntExtra("state", -1) > 0) {
            try {
                if (!this.player.playerBinder.isPlaying()) {
                    // When the buffer size is 0, restoreLastPlaylist() runs before play().
                    if (this.player.playerBinder.getTrackCount() == 0) {
                        this.player.playerBinder.restoreLastPlaylist();
                    }
                    this.player.playerBinder.play();
                }
            } catch (final RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
