/*
 * Overrides only onMessage of AdStateCallback, so every other service callback keeps the base
 * class's handling while messages go out through MyApp.
 */
package com.beldazo.android.widget;

import android.widget.Toast;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.base.AdStateCallback;

/** Service callback for PlaylistAddingActivity: the service's message and the locked/unlocked state. */
final class PlaylistAddingAudioCallback extends AdStateCallback {
	PlaylistAddingAudioCallback(PlaylistAddingActivity activity) { }

	@Override
	public final void onMessage(String text) {
		// The service's message (here the count of added tracks) is shown as a short toast.
		MyApp.postMessage(text, Toast.LENGTH_SHORT);
	}
}
