/*
 * Callback interface for the licence check's four outcomes, which UnlockCallback receives in this
 * process.
 */
package com.beldazo.android.audioplayer.unlock;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Outcome of ILicenseCheckService.verify(): licensed, try again later, the check failed, or not
 * licensed.
 */
public interface ILicenseCheckServiceCallback extends IInterface {
	void onLicensed() throws RemoteException;

	void onRetry() throws RemoteException;

	void onLicenseError() throws RemoteException;

	void onNotLicensed() throws RemoteException;
}
