/*
 * Links a PitchInputActivity to the audio player service. On connect, it stores the player proxy
 * in the activity and registers the activity's callback. On disconnect, it clears the proxy. A
 * failed registration is only logged, and the proxy stays set.
 */
package com.beldazo.android.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.service.AudioPlayerStub;

final class PitchInputServiceConnection implements ServiceConnection {
	final PitchInputActivity activity;
	
	PitchInputServiceConnection(PitchInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onServiceConnected(ComponentName className,
			IBinder binder) {
		activity.audioPlayer = AudioPlayerStub.asInterface(binder);
		try {
			activity.audioPlayer.registerCallback(activity.audioCallback);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName className) {
		activity.audioPlayer = null;
	}
}
