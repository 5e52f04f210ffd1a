package com.beldazo.android.service;

import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Listener for phone call states, especially incoming call state. Used to
 * automatically silent player when call comes and resume playback when call is
 * over.
 * 
 */
final class PhoneCallStateListener extends PhoneStateListener {
	final AudioPlayer player;

	PhoneCallStateListener(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// Call events that arrive before the playback service exists are ignored.
		if (null == this.player.playbackService) {
			return;
		}

		try {
			switch (state) {
			// Call state idle. Resume playback.
			case TelephonyManager.CALL_STATE_IDLE:
				// pendingResume marks a pause this listener made. When the call ends, play is
				// called only if resumeAfterPhoneCall is set.
				if (this.player.pendingResume) {
					this.player.pendingResume = false;
					if (this.player.resumeAfterPhoneCall)
						this.player.playerBinder.play();
				}
				this.player.inPhoneCall = false;
				break;

				// Pause playback.
			case TelephonyManager.CALL_STATE_RINGING:
				this.player.inPhoneCall = true;
				// Checks isPlaying up to three times before pausing. If none succeeds, pendingResume
				// stays false and nothing is resumed after the call.
				for (int i = 0; i < 3; i++) {
					if (this.player.playerBinder.isPlaying()) {
						this.player.playerBinder.pause();
						this.player.pendingResume = true;
						break;
					} else {
						AudioPlayer.sleepQuietly(100);
					}
				}
				break;

				// Pause playback unless already paused for the call.
			case TelephonyManager.CALL_STATE_OFFHOOK:
				this.player.inPhoneCall = true;
				// Ringing may already have paused playback, so going offhook after ringing does
				// not pause again.
				if (this.player.pendingResume)
					break;
				for (int i = 0; i < 3; i++) {
					if (this.player.playerBinder.isPlaying()) {
						this.player.playerBinder.pause();
						this.player.pendingResume = true;
						break;
					} else {
						AudioPlayer.sleepQuietly(100);
					}
				}
			}

			return;
		} catch (RemoteException re) {
			re.printStackTrace();
		}
	}
}
