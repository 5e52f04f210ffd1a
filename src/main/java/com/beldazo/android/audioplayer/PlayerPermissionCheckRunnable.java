/*
 * Checks seven permissions for this app's package with the package manager. If any one is denied,
 * it posts message 1034 to the activity handler at once, the same message that
 * PlayerDelayedMessageRunnable sends.
 */
package com.beldazo.android.audioplayer;

import android.content.pm.PackageManager;

/** Permission check. */
final class PlayerPermissionCheckRunnable implements Runnable {

	/** Constructor. */
	PlayerPermissionCheckRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		PackageManager pm = activity.getPackageManager();
		String packageName = activity.getPackageName();
		// denied is only ever set to true, so one denial is enough and the order of the checks
		// does not matter; every check still runs.
		boolean denied = false;
		if (PackageManager.PERMISSION_DENIED == pm.checkPermission(
				"android.permission.READ_PHONE_STATE", packageName)) {
			denied = true;
		}
		if (PackageManager.PERMISSION_DENIED == pm.checkPermission(
				"android.permission.WRITE_EXTERNAL_STORAGE", packageName)) {
			denied = true;
		}
		if (PackageManager.PERMISSION_DENIED == pm.checkPermission(
				"android.permission.RECORD_AUDIO", packageName)) {
			denied = true;
		}
		if (PackageManager.PERMISSION_DENIED == pm.checkPermission(
				"android.permission.WAKE_LOCK", packageName)) {
			denied = true;
		}
		if (PackageManager.PERMISSION_DENIED == pm.checkPermission(
				"android.permission.INTERNET", packageName)) {
			denied = true;
		}
		if (PackageManager.PERMISSION_DENIED == pm.checkPermission(
				"android.permission.ACCESS_NETWORK_STATE", packageName)) {
			denied = true;
		}
		if (PackageManager.PERMISSION_DENIED == pm.checkPermission(
				"android.permission.MODIFY_AUDIO_SETTINGS", packageName)) {
			denied = true;
		}
		// When all seven are granted, nothing is posted and the runnable simply returns.
		if (denied) {
			activity.handler.sendEmptyMessageDelayed(1034, 0);
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
