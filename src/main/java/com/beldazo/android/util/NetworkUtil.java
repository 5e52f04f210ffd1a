/*
 * Reports through ConnectivityManager whether the device has a connected active network.
 */
package com.beldazo.android.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
	public static boolean isOnline(Activity activity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Having no active network at all counts as offline.
		return (null != networkInfo) ? networkInfo.isConnected() : false; 
	}
	
}
