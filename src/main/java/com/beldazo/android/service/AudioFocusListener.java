/*
 * Reacts to audio focus changes for the player. A permanent loss pauses and clears pendingResume.
 * A transient loss pauses and marks pendingResume. A duckable loss lowers the volume to a fifth. A
 * gain outside a phone call resumes when pendingResume is set and restores the volume. It reads
 * and writes pendingResume, inPhoneCall and the volume fields of the shared AudioPlayer, and
 * drives playback through playerBinder and playbackService.
 */
package com.beldazo.android.service;

import android.media.AudioManager;
import android.os.RemoteException;
import android.util.Log;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final AudioPlayer player;

    AudioFocusListener(final AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onAudioFocusChange(final int focus) {
        // With no bound playbackService the whole event is dropped, including the loss cases that
        // only use playerBinder. So a focus change that arrives before connection or after
        // disconnect leaves pendingResume and playback untouched.
        if (this.player.playbackService == null) {
            return;
        }
        try {
            switch (focus) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.i("AudioPlayer.AudioFocus", "AUDIOFOCUS_LOSS");
                    // A permanent loss clears pendingResume, so a later gain never calls
                    // play().
                    this.player.pendingResume = false;
                    if (this.player.playerBinder.isPlaying()) {
                        this.player.playerBinder.pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.i("AudioPlayer.AudioFocus", "AUDIOFOCUS_LOSS_TRANSIENT");
                    if (this.player.playerBinder.isPlaying()) {
                        this.player.playerBinder.pause();
                        // pendingResume is set only when pause() actually ran here. A later gain
                        // therefore calls play() only after this listener paused.
                        this.player.pendingResume = true;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.i("AudioPlayer.AudioFocus", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    if (this.player.playerBinder.isPlaying()) {
                        // Ducking scales the stored volumes instead of setting a fixed level: left
                        // 1.0 and right 0.8 become 0.2 and 0.16. leftVolume and rightVolume are
                        // not modified, so the GAIN branch can put them back.
                        this.player.playbackService.setVolume(this.player.leftVolume / 5.0F, this.player
                                .rightVolume / 5.0F);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.i("AudioPlayer.AudioFocus", "AUDIOFOCUS_GAIN");
                    // While inPhoneCall is set, a gain changes neither playback nor volume.
                    if (!this.player.inPhoneCall) {
                        if (this.player.pendingResume) {
                            this.player.pendingResume = false;
                            if (!this.player.playerBinder.isPlaying()) {
                                this.player.playerBinder.play();
                            }
                        }
                        // Volume is restored on every gain outside a call, whether or not playback
                        // resumed, which undoes an earlier duck.
                        this.player.playbackService.setVolume(this.player.leftVolume, this.player
                                .rightVolume);
                    }
                    break;
            }
        } catch (final RemoteException re) {
            // A failed remote call is printed and dropped; fields assigned before the failure,
            // such as pendingResume, keep their new values.
            re.printStackTrace();
        }
    }
}
