package com.beldazo.android.audioplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import com.beldazo.android.service.AudioPlayerStub;

final class PlayerServiceConnection implements ServiceConnection {

	final PlayerActivity activity;
	
	PlayerServiceConnection(final PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name,
		IBinder service) {
		// The callback is registered as soon as the binder arrives. A failed registration is only
		// logged, and player stays set.
		activity.player = AudioPlayerStub.asInterface(service);
		try {
			activity.player.registerCallback(activity.playerCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Dropped when the service goes away; a new binding sets it again. Until then the controls
		// are hidden as after onStop, and the 1001 poll shows them once the player is back.
		activity.player = null;
		activity.rootLayout.setVisibility(View.INVISIBLE);
		activity.handler.sendEmptyMessage(1001);
	}
}
