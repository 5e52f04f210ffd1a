/*
 * Receiving Binder for licence check outcomes: onTransact checks the interface token and calls one
 * of the four abstract outcome methods, which a subclass supplies.
 */
package com.beldazo.android.audioplayer.unlock;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of ILicenseCheckServiceCallback, which the player registers with the unlock app's
 * service. Codes 1 to 4 follow the interface's order (the unlock app's numbering is not known here).
 */
public abstract class UnlockCallback extends Binder implements ILicenseCheckServiceCallback {
	static final String DESCRIPTOR = "com.beldazo.android.audioplayer.unlock.ILicenseCheckServiceCallback";

	public UnlockCallback() {
		// Attaching under DESCRIPTOR makes queryLocalInterface on this binder return the object
		// itself within this process.
		attachInterface(this, DESCRIPTOR);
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
		// Codes outside 1 to 4 go to Binder's own handling, so the default case below is reached
		// only by code 4.
		if (code < 1 || code > 4)
			return super.onTransact(code, data, reply, flags);
		// Throws SecurityException when the sender's interface token is not DESCRIPTOR.
		data.enforceInterface(DESCRIPTOR);
		switch (code) {
		case 1:
			onLicensed();
			break;
		case 2:
			onRetry();
			break;
		case 3:
			onLicenseError();
			break;
		default:
			onNotLicensed();
			break;
		}
		reply.writeNoException();
		return true;
	}
}
