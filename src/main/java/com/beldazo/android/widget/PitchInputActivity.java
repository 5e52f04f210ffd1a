/*
 * Number-entry dialog for playback pitch, built on NumberInputActivityBase. onCreate binds to the
 * player service, stores 0 through saveValue and queues an update message; updatePitch shows the
 * player's current pitch and onValueReady sends an entered value back through setPitch. onDestroy
 * unregisters the player callback and unbinds.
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

public class PitchInputActivity extends NumberInputActivityBase {

	IAudioPlayer audioPlayer = null;
	/**
	 * Kept so onDestroy unbinds the same connection that was bound in onCreate.
	 */
	private PitchInputServiceConnection serviceConnection = null;

	private AnalyticsUtils analytics = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	MyApp.applyLocale(this);
        super.onCreate(savedInstanceState);
        
        if (audioPlayer == null) {
	        serviceConnection = new PitchInputServiceConnection(this);
	        AudioPlayer.bind(this, serviceConnection);
        }
        
        saveValue(0);
        handler.sendEmptyMessage(PitchInputHandler.MESSAGE_UPDATE);
        
        analytics = new AnalyticsUtils();
    }
    
    PitchInputAudioCallback audioCallback = new PitchInputAudioCallback(this);
    private PitchInputHandler handler = new PitchInputHandler(this);
    
    @Override
    protected void onDestroy() {
    	// A RemoteException while unregistering is only logged, and unbinding still happens.
    	try {
			if (audioPlayer != null)
				audioPlayer.unregisterCallback(audioCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	AudioPlayer.unbind(this, serviceConnection);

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
     * True only when a player is bound and open; a RemoteException reads as not ready.
     */
    final boolean isPlayerReady() {
    	boolean result = false;
    	
    	try {
			if (audioPlayer != null && audioPlayer.isOpen())
				result = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	
    	return result;
    }

    /**
     * audioPlayer must already be bound when this runs, for example once isPlayerReady returns
     * true; a RemoteException is logged and the display is left as is.
     */
    final void updatePitch() {
    	try {
			displayNumber(audioPlayer.getCurrentPitch());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
    
    @Override
    protected final void onValueReady(float value) {
    	try {
			// setPitch is skipped while unbound, or when the value equals what getCurrentPitch
			// returns.
			if (audioPlayer != null
					&& value != audioPlayer.getCurrentPitch())
				audioPlayer.setPitch(value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
}
