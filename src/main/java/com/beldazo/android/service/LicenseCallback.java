/*
 * Reacts to the outcome of a license check on the player. A licensed result starts the player and
 * stores an encrypted current timestamp under start_lvt. A refused result stops it, and retry or
 * error results fall back to AudioPlayer.checkLicenseTime.
 */
package com.beldazo.android.service;

import android.content.SharedPreferences;
import android.util.Log;

import com.beldazo.android.audioplayer.unlock.UnlockCallback;
import com.beldazo.android.util.CipherUtil;

/**
 * Callback on app license verification stages.
 * 
 */
final class LicenseCallback extends UnlockCallback {
	final AudioPlayer player;

	LicenseCallback(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public final void onLicensed() {
		player.requestStart();
		String timestamp = CipherUtil.encrypt(String.valueOf(System.currentTimeMillis()));
		SharedPreferences.Editor editor = player.prefs.edit();
		editor.putString("start_lvt", timestamp);
		// commit writes synchronously, so the timestamp is stored before the log line.
		editor.commit();
		Log.i("AudioPlayer", "LA");
	}

	@Override
	public final void onRetry() {
		AudioPlayer.checkLicenseTime(this.player);
		Log.i("AudioPlayer", "LDA");
	}

	@Override
	public final void onLicenseError() {
		AudioPlayer.checkLicenseTime(this.player);
		Log.i("AudioPlayer", "LAE");
	}

	@Override
	public final void onNotLicensed() {
		player.requestStop();
		Log.i("AudioPlayer", "LMP");
	}

}
