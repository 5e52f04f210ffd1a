/*
 * Binder interface for asking the unlock app's licence service for a check.
 * UnlockRemoteService.asInterface gives the caller-side object.
 */
package com.beldazo.android.audioplayer.unlock;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The licence check service of the separate unlock app, bound by the action of this interface's
 * name. verify() starts a check whose outcome arrives through the registered callbacks.
 */
public interface ILicenseCheckService extends IInterface {
	void registerCallback(ILicenseCheckServiceCallback callback) throws RemoteException;

	void unregisterCallback(ILicenseCheckServiceCallback callback) throws RemoteException;

	/**
	 * Register a callback first, because the outcome reaches only registered callbacks.
	 */
	void verify() throws RemoteException;
}
