/*
 * Gives callers an ILicenseCheckService for a binder. That is the local object when the service
 * lives in this process, otherwise a Proxy that packs each call into a Parcel and runs a blocking
 * transaction on the remote binder.
 */
package com.beldazo.android.audioplayer.unlock;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of ILicenseCheckService: asInterface gives a proxy to the unlock app's service. The
 * unlock app's own transaction numbering is not known here; codes 1 to 3 follow the interface's
 * order.
 */
public final class UnlockRemoteService {
	static final String DESCRIPTOR = "com.beldazo.android.audioplayer.unlock.ILicenseCheckService";

	public static ILicenseCheckService asInterface(IBinder obj) {
		// A null binder gives null, so callers must check the result before use.
		if (obj == null)
			return null;
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		// A binder from this process whose interface was attached under DESCRIPTOR is used
		// directly, with no parcelling.
		if (iin instanceof ILicenseCheckService)
			return (ILicenseCheckService) iin;
		return new Proxy(obj);
	}

	private static final class Proxy implements ILicenseCheckService {
		private final IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public IBinder asBinder() {
			return remote;
		}

		private void call(int code, ILicenseCheckServiceCallback cb) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				// verify (code 3) carries no argument, while codes 1 and 2 carry the callback's
				// binder, or null when callback is null.
				if (code != 3)
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
				// Flags 0 makes the call wait for the reply, and readException then rethrows any
				// exception the service wrote there. Both parcels are recycled even when this
				// throws.
				remote.transact(code, data, reply, 0);
				reply.readException();
			} finally {
				reply.recycle();
				data.recycle();
			}
		}

		@Override
		public void registerCallback(ILicenseCheckServiceCallback callback) throws RemoteException {
			call(1, callback);
		}

		@Override
		public void unregisterCallback(ILicenseCheckServiceCallback callback) throws RemoteException {
			call(2, callback);
		}

		@Override
		public void verify() throws RemoteException {
			call(3, null);
		}
	}
}
