/*
 * Connects LibraryActivity to the audio service: on connect it wraps the binder as audioPlayer and
 * registers playerCallback; on disconnect it sets audioPlayer to null, so callers must check it.
 */
package com.beldazo.android.audioplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.service.AudioPlayerStub;

final class LibraryServiceConnection implements ServiceConnection
{
	final LibraryActivity	activity;

	LibraryServiceConnection(LibraryActivity a)
	{
		activity = a;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder iface)
	{
		activity.audioPlayer = AudioPlayerStub.asInterface(iface);
		try
		{
			// If this throws, audioPlayer stays set but no events arrive.
			activity.audioPlayer.registerCallback(activity.playerCallback);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		activity.audioPlayer = null;
	}
}
