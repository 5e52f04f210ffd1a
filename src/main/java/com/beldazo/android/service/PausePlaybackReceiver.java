package com.beldazo.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

final class PausePlaybackReceiver extends BroadcastReceiver {

    final AudioPlayer player;

    PausePlaybackReceiver(final AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Acts only when pauseOnUnplug is set. isPlaying() is checked up to three times, 100 ms
        // apart, so it waits at most about 300 ms before giving up without pausing.
        if (this.player.pauseOnUnplug) {
            // Retry a few times in case playback has not started yet
            int i = 0;
            while (i < 3) {
                try {
                    if (this.player.playerBinder.isPlaying()) {
                        this.player.playerBinder.pause();
                        break;
                    }
                    AudioPlayer.sleepQuietly(100L);
                    i++;
                } catch (final RemoteException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }
}
