/*
 * Sets the service's ready flag to true only when one of the package's signature hashes equals one
 * of three fixed values. A null hash array or no match leaves it false.
 */
package com.beldazo.android.service;

import com.beldazo.android.util.PackageUtil;

final class RegisterCallbackRunnable implements Runnable {
	final AudioPlaybackServiceBinder binder;

	RegisterCallbackRunnable(AudioPlaybackServiceBinder binder) {
		this.binder = binder;
	}

	@Override
	public final void run() {
		boolean ready = false;
		String pkgName = this.binder.service.getPackageName();
		int[] hashes = PackageUtil.getSignatureHashes(this.binder.service
				.getApplicationContext(), pkgName);
		if (hashes != null)
			for (int i : hashes) {
				if ((680803628 == i) || (-1760138880 == i)
						|| (135695057 == i)) {
					ready = true;
					break;
				}
			}

		binder.service.ready = ready;
	}

}
