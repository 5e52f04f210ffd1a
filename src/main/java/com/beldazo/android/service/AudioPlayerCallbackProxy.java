/*
 * Sends playback events to a listener in another process, one synchronous binder transaction per
 * event under a fixed code from 1 to 17. start() heads a pooled Parcel with DESCRIPTOR, each event
 * writes its few int or string arguments, and call() transacts and then recycles both parcels
 * whatever happens. No event returns a value, so the reply is only checked for a remote exception.
 */
package com.beldazo.android.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of IAudioPlayerCallback for a callback that lives in another process. Each call
 * writes the same codes and arguments that AudioCallback.onTransact reads.
 */
final class AudioPlayerCallbackProxy implements IAudioPlayerCallback {
	/**
	 * Written at the head of every request, so it must match the descriptor the listener side
	 * expects.
	 */
	private static final String DESCRIPTOR = "com.beldazo.android.service.IAudioPlayerCallback";

	private final IBinder remote;

	AudioPlayerCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	private void call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			// Flag 0 waits until the listener has handled the event, so a slow listener holds up
			// the thread that reports it.
			remote.transact(code, data, reply, 0);
			// Rethrows any exception the listener sent back; the finally block returns both
			// parcels to the pool before it propagates.
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	private static Parcel start() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		return data;
	}

	@Override
	public void onPositionChanged(int value) throws RemoteException {
		Parcel data = start();
		data.writeInt(value);
		call(1, data);
	}

	@Override
	public void onPlayStateChanged(boolean state) throws RemoteException {
		Parcel data = start();
		// true goes as 1 and false as 0.
		data.writeInt(state ? 1 : 0);
		call(2, data);
	}

	@Override
	public void onMetaChanged() throws RemoteException {
		Parcel data = start();
		call(3, data);
	}

	@Override
	public void onModeChanged() throws RemoteException {
		Parcel data = start();
		call(4, data);
	}

	@Override
	public void onShuffleChanged() throws RemoteException {
		Parcel data = start();
		call(5, data);
	}

	@Override
	public void onPlaylistSourceChanged() throws RemoteException {
		Parcel data = start();
		call(6, data);
	}

	@Override
	public void onPosition(int value) throws RemoteException {
		Parcel data = start();
		data.writeInt(value);
		call(7, data);
	}

	@Override
	public void onMessage(String text) throws RemoteException {
		Parcel data = start();
		data.writeString(text);
		call(8, data);
	}

	@Override
	public void onTempoChanged() throws RemoteException {
		Parcel data = start();
		call(9, data);
	}

	@Override
	public void onPitchChanged() throws RemoteException {
		Parcel data = start();
		call(10, data);
	}

	@Override
	public void onInvalidMedia() throws RemoteException {
		Parcel data = start();
		call(11, data);
	}

	@Override
	public void onPlaylistEmpty() throws RemoteException {
		Parcel data = start();
		call(12, data);
	}

	@Override
	public void onBufferReady() throws RemoteException {
		Parcel data = start();
		call(13, data);
	}

	@Override
	public void onDownloadComplete() throws RemoteException {
		Parcel data = start();
		call(14, data);
	}

	@Override
	public void onDataUnreadable() throws RemoteException {
		Parcel data = start();
		call(15, data);
	}

	@Override
	public void onReadComplete() throws RemoteException {
		Parcel data = start();
		call(16, data);
	}

	@Override
	public void onLoadMilestone(int value, int arg) throws RemoteException {
		Parcel data = start();
		data.writeInt(value);
		// value is written before arg, so the reader must take the two ints in that order.
		data.writeInt(arg);
		call(17, data);
	}
}
