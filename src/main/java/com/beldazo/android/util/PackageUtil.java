/*
 * Reads package data from PackageManager: the first install time and the signature hash codes. It
 * also counts days since a given time. The app's own install time is cached in a static field
 * after the first lookup that returns a non-zero value.
 */
package com.beldazo.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.beldazo.android.audioplayer.unlock.ILicenseCheckService;

public final class PackageUtil {

	/**
	 * 0 means the time has not been looked up yet, so a lookup that returns 0 is repeated on each
	 * call.
	 */
	private static long firstInstall = 0;
	
	public static long getFirstInstallTime(Context context, String packageName) {
		long firstInstallTime = 0;

		PackageManager packageManager = context.getPackageManager();
		
		PackageInfo packageInfo = null;
		
		try {
			// If the package is missing, the result stays 0.
			packageInfo = packageManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		
		if (null != packageInfo) {
			firstInstallTime = packageInfo.firstInstallTime;
		}
		
		return firstInstallTime;
	}
	
	public static long getAppInstallTime(Context context) {
		if (0 == firstInstall) {
			firstInstall = getFirstInstallTime(context, context.getPackageName());
		}
		
		return firstInstall;
	}
	
	public static int[] getSignatureHashes(Context context, String packageName) {
		int[] signatureHashes = null;
		
		PackageManager packageManager = context.getPackageManager();
		
		PackageInfo packageInfo = null; 
		try {
			// Returns null for a missing package; otherwise it returns one int per signature,
			// taken from Signature.hashCode.
			packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		
		if (null != packageInfo) {
			Signature[] signatures = packageInfo.signatures;
			signatureHashes = new int[signatures.length]; 
			for (int i=0, l=signatures.length; i<l; ++i) {
				signatureHashes[i] = signatures[i].hashCode();
			}
		}
		
		return signatureHashes;
	}
	
	public static long getDaysSinceInstall(Context context) {
		// If the install time reads as 0, this counts the days since the epoch.
		return daysBetween(System.currentTimeMillis(), getAppInstallTime(context));
	}
	
	public static long daysSince(long from) {
		return daysBetween(System.currentTimeMillis(), from);
	}
	
	/**
	 * The division truncates toward zero before the absolute value is taken, so argument order
	 * does not matter and partial days are dropped: 36 hours in either direction gives 1.
	 */
	private static long daysBetween(long to, long from) {
		long delta = to - from;
		return Math.abs(delta / 86400000L);
	}
	
	public static int[] getSignatures(Context context, int source) {
		int[] signatures = null;
		
		String packageName = null;
		
		// 1001 selects this app's package and 1003 selects the package that holds
		// ILicenseCheckService; any other value returns null without a lookup.
		switch (source) {
		case 1001:
			packageName = context.getPackageName();
			break;
		case 1003:
			packageName = ILicenseCheckService.class.getPackage().getName();
			break;
		}
		
		if (packageName != null) {
			signatures = getSignatureHashes(context, packageName);
		}
		
		return signatures;
	}
	
}
