/*
 * Attaches MoreInfoActivity to the audio player service. It stores the wrapped binder in
 * activity.audioPlayer and registers activity.audioCallback, where the other screens register a
 * playerCallback field. Disconnection sets audioPlayer back to null.
 */
package com.beldazo.android.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.service.AudioPlayerStub;

final class MoreInfoServiceConnection implements ServiceConnection {
	final MoreInfoActivity activity;

	MoreInfoServiceConnection(MoreInfoActivity activity) {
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
		activity.audioPlayer = AudioPlayerStub.asInterface(service);
		try {
			// A RemoteException from registration is printed and otherwise ignored, and the stored
			// proxy remains.
			activity.audioPlayer.registerCallback(activity.audioCallback);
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
		activity.audioPlayer = null;
	}
}
