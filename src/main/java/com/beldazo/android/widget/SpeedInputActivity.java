/*
 * Number-entry screen for the player's playback tempo, built on NumberInputActivityBase. onCreate
 * binds to the player service, calls saveValue(1) and posts message 1 to a handler. updateDisplay
 * shows getCurrentTempo(), and onValueReady sends an entered value to the player. onDestroy
 * unregisters the callback and unbinds.
 */
package com.beldazo.android.widget;

import android.os.Bundle;
import android.os.RemoteException;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.base.NumberInputActivityBase;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;

public class SpeedInputActivity extends NumberInputActivityBase {
	IAudioPlayer audioPlayer = null;
	
	private SpeedInputServiceConnection playerConnection = null;
	
	private AnalyticsUtils analytics = null;
	
	IAudioPlayerCallback playerCallback = new SpeedInputPlayerCallback(this);
	
	private SpeedInputHandler uiHandler = new SpeedInputHandler(this);
	
	// Shows the player's current value.
	void updateDisplay() {
		try {
			// A remote failure leaves the shown number as it was.
			displayNumber(audioPlayer.getCurrentTempo());
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		super.onCreate(savedInstanceState);
		
		if (audioPlayer == null) {
			playerConnection = new SpeedInputServiceConnection(this);
			AudioPlayer.bind(this, playerConnection);
		}
		
		// saveValue(1) runs before the service connection can complete, since binding is
		// asynchronous.
		saveValue(1);
		
		uiHandler.sendEmptyMessage(1);
		
		analytics = new AnalyticsUtils();
	}
	
	@Override
	protected final void onValueReady(float value) {
		try {
			// Nothing is sent while unbound, or when value exactly equals what getCurrentTempo()
			// returns. This is an exact float comparison.
			if (audioPlayer != null && value != audioPlayer.getCurrentTempo())
				audioPlayer.setTempo(value);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		try {
			// The callback is unregistered before unbinding, while the proxy is still connected.
			if (audioPlayer != null)
				audioPlayer.unregisterCallback(playerCallback);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
		AudioPlayer.unbind(this, playerConnection);
		
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		analytics.trackScreen(this);
	}
	
	@Override
	protected void onStop() {
		analytics.stopTracking();
		super.onStop();
	}
	
	/**
	 * Returns true only when the service is bound and the player reports an open track; a remote
	 * failure counts as not ready.
	 */
	final boolean isPlayerReady() {
		boolean ret = false;
		try {
			if (audioPlayer != null && audioPlayer.isOpen())
				ret = true;
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
