/*
 * Keeps a static mode value set from a string and a lazily created shared instance. Its methods
 * wrap inherited Param calls, and the status and availability checks compare those results with
 * 260.
 */
package com.beldazo.android.util;

import android.content.Context;

import com.beldazo.android.service.Param;

public final class ScrobbleParam extends Param {

	private static ScrobbleParam instance = null;
	
	public static int mode = -1;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ScrobbleParam getInstance() {
		if (null == instance) {
			instance = new ScrobbleParam();
		}
		
		return instance;
	}
	
	public static int getMode() {
		return mode;
	}
	
	/**
	 * The text "0" sets mode to -1, "1" sets it to 1 and "2" sets it to 0. Unparsable text parses
	 * as 0 and so also sets -1, while any other number leaves mode unchanged.
	 */
	public static void setMode(String mode)	{
		int value = 0;
		
		try {
			value = Integer.parseInt(mode);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		switch (value) {
		case 0:
			ScrobbleParam.mode = -1;
			break;
		case 1:
			ScrobbleParam.mode = 1;
			break;
		case 2:
			ScrobbleParam.mode = 0;
			break;
		}
	}

	/**
	 * Takes the app's own signature hashes and, for the first one that isAvailable accepts, calls
	 * setEqualizerBand on the shared instance rather than on this one, then stops. Nothing is set
	 * when the signatures cannot be read or none of them match.
	 */
	public void refreshFromDevice(Context context) {
		getSampleCount();
		
		int[] mySigs = PackageUtil.getSignatures(context, 1001);
		if (null != mySigs) {
			ScrobbleParam scrobbleParam = getInstance();
			for (int mySig : mySigs) {
				if (scrobbleParam.isAvailable(mySig)) {
					scrobbleParam.setEqualizerBand(4100, mySig);
					return;
				}
			}
		}
	}
	
	public void commit() {
		getFrameCount();
	}
	
	public int getStatus() {
		return getErrorCode();
	}
	
	public void setStatus(int sig) {
		setEqualizerBand(4102, sig);
	}
	
	public boolean isAvailable(int status) {
		return (260 == setSeekMode(status));
	}
	
	public boolean isEnabled(int status) {
		return (260 == setOutputMode(status));
	}
}
