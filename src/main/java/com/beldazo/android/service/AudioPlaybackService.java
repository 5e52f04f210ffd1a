package com.beldazo.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;

/**
 * Service
 * Android Service management of PlayBackEngine
 *
 */
public class AudioPlaybackService extends Service {

	/** List of UI components to pass callback. */
	final RemoteCallbackList<IAudioPlaybackServiceCallback> callbacks 
	= new RemoteCallbackList<IAudioPlaybackServiceCallback>();

	/** System Audio management(audio playback). */
	PlaybackEngine engine = null;

	/** ready to playback or not. */
	boolean ready = true;

	/** Binder stub. */
	private AudioPlaybackServiceStub binderStub = new AudioPlaybackServiceBinder(this);

	CallbackDispatchHandler handler = new CallbackDispatchHandler(this);

	/**
	 * Called by the system when the service is first created.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// The engine and its listener are created once per service instance; onDestroy releases
		// the engine and clears the field.
		engine = new PlaybackEngine();
		engine.setListener(new ServiceMessageRelay(this));	
	}

	/**
	 * Called when the service is stopped with Context #stopService.
	 */
	@Override
	public void onDestroy() {
		// The null check keeps onDestroy from failing if the engine was never created or was
		// already released.
		if (null != engine) {
			engine.release();
			engine = null;
		}
		super.onDestroy();
	}

	/**
	 * Called when a client binds to this service.
	 * @param intent the Intent used to bind.
	 * @return the binder stub if the action names IAudioPlaybackService, otherwise null.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Only a bind whose action equals this interface's class name gets the stub; any other
		// action, including none, gets null and the bind fails.
		return (IAudioPlaybackService.class.getName().equals(intent.getAction())) ? binderStub : null;
	}

	/**
	 * Called when the service is unbinding the client is connected.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
}
