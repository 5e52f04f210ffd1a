/*
 * Gives LoadSongsActivity its audio player proxy. onServiceConnected converts the binder, stores
 * it as activity.audioPlayer and registers playerCallback with the service. onServiceDisconnected
 * drops the reference by setting it to null.
 */
package com.beldazo.android.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.service.AudioPlayerStub;

final class LoadSongsServiceConnection implements ServiceConnection {
	final LoadSongsActivity activity;

	LoadSongsServiceConnection(LoadSongsActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ServiceConnection#onServiceConnected(android.content
	 * .ComponentName, android.os.IBinder)
	 */
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.audioPlayer = AudioPlayerStub.asInterface(service);
		try {
			// If the remote call fails, the exception is printed and the proxy is kept, so the
			// activity runs without player callbacks.
			this.activity.audioPlayer
					.registerCallback(this.activity.playerCallback);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.ServiceConnection#onServiceDisconnected(android.content
	 * .ComponentName)
	 */
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.activity.audioPlayer = null;
	}
}
