/*
 * Decodes incoming transactions into the abstract callback methods a subclass implements. Through
 * asInterface it hands out either the local stub or a proxy around a remote binder.
 */
package com.beldazo.android.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of IAudioPlaybackServiceCallback. Codes 1 to 5 follow the interface's order and
 * must match AudioPlaybackServiceCallbackProxy.
 */
public abstract class AudioPlaybackServiceCallbackStub extends Binder implements IAudioPlaybackServiceCallback {
	static final String DESCRIPTOR = "com.beldazo.android.service.IAudioPlaybackServiceCallback";

	public AudioPlaybackServiceCallbackStub() {
		// With the interface attached, queryLocalInterface on this binder returns the object
		// itself, which lets asInterface skip the proxy in this process.
		attachInterface(this, DESCRIPTOR);
	}

	/** Null for a null binder, the local object in this process, otherwise a proxy. */
	public static IAudioPlaybackServiceCallback asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin instanceof IAudioPlaybackServiceCallback)
			return (IAudioPlaybackServiceCallback) iin;
		return new AudioPlaybackServiceCallbackProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code == INTERFACE_TRANSACTION) {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		// Unknown codes fall back to Binder, so the default branch is reached only by code 5.
		if (code < 1 || code > 5)
			return super.onTransact(code, data, reply, flags);
		data.enforceInterface(DESCRIPTOR);
		switch (code) {
		case 1:
			onCompletion(data.readInt());
			break;
		case 2:
			onPlayingChanged(data.readInt() != 0);
			break;
		case 3:
			onProgress(data.readInt());
			break;
		case 4:
			onSeekPosition(data.readInt());
			break;
		default:
			onPlaybackFailed();
			break;
		}
		// Writing no exception lets the proxy's readException return normally.
		reply.writeNoException();
		return true;
	}
}
