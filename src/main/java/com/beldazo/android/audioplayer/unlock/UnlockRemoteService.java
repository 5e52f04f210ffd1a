package com.beldazo.android.audioplayer.unlock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of ILicenseCheckService, and asInterface for its callers. The unlock app's own
 * transaction numbering is not known here; codes 1 to 3 follow the interface's order.
 */
public abstract class UnlockRemoteService extends Binder implements ILicenseCheckService {
	static final String DESCRIPTOR = "com.beldazo.android.audioplayer.unlock.ILicenseCheckService";

	public UnlockRemoteService() {
		attachInterface(this, DESCRIPTOR);
	}

	public static ILicenseCheckService asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin instanceof ILicenseCheckService)
			return (ILicenseCheckService) iin;
		return new Proxy(obj);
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
		if (code < 1 || code > 3)
			return super.onTransact(code, data, reply, flags);
		data.enforceInterface(DESCRIPTOR);
		if (code == 3)
			verify();
		else {
			ILicenseCheckServiceCallback cb = UnlockCallback.asInterface(data.readStrongBinder());
			if (code == 1)
				registerCallback(cb);
			else
				unregisterCallback(cb);
		}
		reply.writeNoException();
		return true;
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
				if (code != 3)
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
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
