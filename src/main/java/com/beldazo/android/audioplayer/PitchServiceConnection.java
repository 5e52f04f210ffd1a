/*
 * Binds the pitch screen to the audio service. On connect it wraps the binder as the player
 * interface, stores it in the activity and registers the activity's callback; on disconnect it
 * clears the stored reference.
 */
package com.beldazo.android.audioplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.service.AudioPlayerStub;

/** Audio service listener. */
final class PitchServiceConnection implements ServiceConnection {

	PitchServiceConnection(PitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName classname, IBinder service) {
		activity.audioPlayer = AudioPlayerStub.asInterface(service);
		try {
			// Must follow the assignment above, because registration goes through that reference.
			activity.audioPlayer.registerCallback(activity.playerCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName classname) {
		// PitchHandler checks audioPlayer for null before applying a pitch.
		activity.audioPlayer = null;
	}

	/** Parent activity. */
	final PitchActivity activity;
}
