/*
 * Binds the player service in onCreate and queues message 1 on its IntentReceiverHandler;
 * onDestroy undoes both, unregistering playerCallback only when audioPlayer is set. audioPlayer is
 * package-visible and is not assigned anywhere in this class, so it stays null until other code in
 * the package sets it.
 */
package com.beldazo.android.audioplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;

import java.io.File;

/**
 * Opens an audio file handed over by another app (ACTION_VIEW): once the player service is open,
 * the file's folder becomes the play list, the file plays and the player screen is shown.
 */
public class IntentReceiverActivity extends Activity {
	IAudioPlayer audioPlayer = null;
	final IAudioPlayerCallback playerCallback = new PlayerCallback(this);
	private final IntentReceiverServiceConnection connection = new IntentReceiverServiceConnection(this);
	private final IntentReceiverHandler handler = new IntentReceiverHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AudioPlayer.bind(this, connection);
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(1);
		try {
			if (audioPlayer != null)
				audioPlayer.unregisterCallback(playerCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AudioPlayer.unbind(this, connection);
		super.onDestroy();
	}

	/**
	 * False when no player is set, when the player is not open, or when the remote call fails; the
	 * exception is logged rather than thrown.
	 */
	final boolean isPlayerReady() {
		try {
			return audioPlayer != null && audioPlayer.isOpen();
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Expects audioPlayer to be set. For /music/a/x.mp3, loadFolder gets /music/a and the full
	 * path, and only an index of 0 or more is played. Whatever happens, the player screen opens
	 * and this activity finishes.
	 */
	final void onPlaybackReady() {
		Uri data = getIntent().getData();
		if (data != null && data.getPath() != null) {
			String path = data.getPath();
			try {
				int index = audioPlayer.loadFolder(new File(path).getParent(), path);
				if (index >= 0)
					audioPlayer.playTrack(index);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		startActivity(new Intent(this, PlayerActivity.class));
		finish();
	}
}
