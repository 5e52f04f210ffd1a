/*
 * Each method becomes a blocking transaction. call writes the interface token and one int (except
 * for code 5), sends them to the remote binder, and rethrows any exception the receiver wrote into
 * the reply.
 */
package com.beldazo.android.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sending side of IAudioPlaybackServiceCallback for a listener in another process, with the codes
 * AudioPlaybackServiceCallbackStub.onTransact reads.
 */
final class AudioPlaybackServiceCallbackProxy implements IAudioPlaybackServiceCallback {
	private final IBinder remote;

	AudioPlaybackServiceCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	private void call(int code, int value) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The stub's enforceInterface checks this token, so both sides must use the same
			// DESCRIPTOR.
			data.writeInterfaceToken(AudioPlaybackServiceCallbackStub.DESCRIPTOR);
			// onPlaybackFailed carries no value, so its 0 is dropped, and the stub reads nothing
			// for code 5.
			if (code != 5)
				data.writeInt(value);
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onCompletion(int position) throws RemoteException {
		call(1, position);
	}

	@Override
	public void onPlayingChanged(boolean playing) throws RemoteException {
		// Booleans travel as 1 or 0, and the stub turns any nonzero int back into true.
		call(2, playing ? 1 : 0);
	}

	@Override
	public void onProgress(int position) throws RemoteException {
		call(3, position);
	}

	@Override
	public void onSeekPosition(int position) throws RemoteException {
		call(4, position);
	}

	@Override
	public void onPlaybackFailed() throws RemoteException {
		call(5, 0);
	}
}
