/*
 * Turns player commands into calls on the player's binder. A command may arrive as a "command"
 * string extra or as an intent action, and either form selects the same branch, checked in a fixed
 * order. Before any command, an idle player with no tracks reloads its last playlist, so play or
 * next have something to act on. The notification actions also manage the foreground state and
 * rebuild the paused notification, and the widget-update command defers its work to PlayerHandler.
 */
package com.beldazo.android.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

final class PlayerCommandReceiver extends BroadcastReceiver {
    final AudioPlayer player;

    PlayerCommandReceiver(final AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        try {
            // This runs for every incoming command, including pause and stop, whenever nothing is
            // playing and the track count is 0.
            if (!this.player.playerBinder.isPlaying() && this.player.playerBinder.getTrackCount() == 0) {
                this.player.playerBinder.restoreLastPlaylist();
            }

            final String action = intent.getAction();
            final String command = intent.getStringExtra("command");
            if ("next".equals(command) || "com.beldazo.android.service.musicservicecommand.next".equals(action)) {
                this.player.playerBinder.next();
            } else if ("previous".equals(command) || "com.beldazo.android.service.musicservicecommand.previous".equals
                    (action)) {
                // Previous restarts the current track once its position is past 1000: at 4500 it
                // seeks to 0, while at 800 it moves to the previous track. prevsong below always
                // moves back.
                if (this.player.playerBinder.getPosition() > 1000) {
                    this.player.playerBinder.seekTo(0);
                } else {
                    this.player.playerBinder.previous();
                }
            } else if ("togglepause".equals(command) || "com.beldazo.android.service.musicservicecommand.togglepause"
                    .equals(action)) {
                if (this.player.playerBinder.isPlaying()) {
                    this.player.playerBinder.pause();
                } else {
                    this.player.playerBinder.play();
                }
            } else if ("prevsong".equals(command) || "com.beldazo.android.service.musicservicecommand.prevsong".equals
                    (action)) {
                this.player.playerBinder.previous();
            } else if ("nextsong".equals(command) || "com.beldazo.android.service.musicservicecommand.nextsong".equals
                    (action)) {
                this.player.playerBinder.next();
            } else if ("pause".equals(command) || "com.beldazo.android.service.musicservicecommand.pause".equals(action)) {
                this.player.playerBinder.pause();
            } else if ("appwidgetupdate".equals(command) || "com.beldazo.android.service.musicservicecommand.appwidgetupdate"
                    .equals(action)) {
                // The widget refresh is posted as message 15 with a 500 delay, and PlayerHandler
                // updates the three widget providers when it runs.
                this.player.handler.sendEmptyMessageDelayed(15, 500L);
            } else if ("togglemode".equals(command) || "com.beldazo.android.service.musicservicecommand.togglemode"
                    .equals(action)) {
                this.player.playerBinder.cyclePlayMode();
            } else if ("toggleshuffle".equals(command) || "com.beldazo.android.service.musicservicecommand.toggleshuffle"
                    .equals(action)) {
                this.player.playerBinder.toggleShuffle();
            } else if ("play".equals(command)) {
                this.player.playerBinder.play();
            } else if ("stop".equals(command)) {
                this.player.playerBinder.stop();
            } else if ("com.beldazo.android.service.musicservicecommand.notif_play".equals(action)) {
                this.player.playerBinder.play();
            } else if ("com.beldazo.android.service.musicservicecommand.notif_pause".equals(action)) {
                this.player.playerBinder.pause();
                // The service stays in the foreground while paused, showing a paused notification
                // under the same id used by the other notification branches.
                AudioPlayer.setKeepForeground(this.player);
                final Notification notif = AudioPlayer.buildPausedNotification(this.player);
                this.player.startForeground(2130839591, notif);
            } else if ("com.beldazo.android.service.musicservicecommand.notif_close".equals(action)) {
                this.player.playerBinder.pause();
                // Closing from the notification pauses, leaves the foreground and removes the
                // notification, rather than stopping playback.
                this.player.stopForeground(true);
            } else if ("com.beldazo.android.service.musicservicecommand.notif_previous_on_pause".equals(action)) {
                this.player.playerBinder.previous();
                // The paused notification is built only after waitForWorker(1000L) returns, so the
                // track change has up to that long to take effect before the notification is
                // rebuilt.
                this.player.playerBinder.waitForWorker(1000L);
                final Notification notif = AudioPlayer.buildPausedNotification(this.player);
                this.player.startForeground(2130839591, notif);
            } else if ("com.beldazo.android.service.musicservicecommand.notif_next_on_pause".equals(action)) {
                this.player.playerBinder.next();
                this.player.playerBinder.waitForWorker(1000L);
                final Notification notif = AudioPlayer.buildPausedNotification(this.player);
                this.player.startForeground(2130839591, notif);
            }
        } catch (final RemoteException e) {
            e.printStackTrace();
        }
    }
}
