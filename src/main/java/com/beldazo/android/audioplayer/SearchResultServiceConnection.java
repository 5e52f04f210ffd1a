/*
 * Stores the bound player interface on the search screen and registers the activity's
 * playerCallback with it; a failed registration is only logged. On disconnect the field is set
 * back to null, so any code that uses audioPlayer has to allow for null.
 */
package com.beldazo.android.audioplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.service.AudioPlayerStub;

final class SearchResultServiceConnection implements ServiceConnection {
	
	final SearchResultActivity activity;
	
	SearchResultServiceConnection(final SearchResultActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name,
		IBinder service) {
		activity.audioPlayer = AudioPlayerStub.asInterface(service);
		try {
			activity.audioPlayer.registerCallback(activity.playerCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.audioPlayer = null;
	}
}
