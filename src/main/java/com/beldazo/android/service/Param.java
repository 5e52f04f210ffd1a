/*
 * Thin wrappers that pass a command code and two int arguments to the native n_exec and return its
 * result. The static block loads four native libraries before any call.
 */
package com.beldazo.android.service;

public class Param {
	static {
    	System.loadLibrary("mpg123");
    	System.loadLibrary("oggvorbis");
    	System.loadLibrary("soundtouch");
        System.loadLibrary("sqr5audio");
    }	
	protected final int setSeekMode(int value) {
		return n_exec(0x19, 0x00, value);
	}
	
	private native int n_exec(int cmd, int fp1, int fp2);
	
	protected final int getFrameCount() {
		return n_exec(0x1a, 0x00, 0x00);
	}
	
	/**
	 * Unlike setSeekMode, the value goes in the first argument slot.
	 */
	protected final int setOutputMode(int value) {
		return n_exec(0x1b, value, 0x00);
	}
	
	/**
	 * Any exception from the native call is swallowed and reported as 0, the initial value.
	 */
	protected final int getErrorCode() {
		int errorCode = 0;
		try {
			errorCode = n_exec(0x1c, 0x00, 0x00);
		} catch (Exception e) {}
		
		return errorCode;
	}
	
	protected final int getSampleCount() {
		return n_exec(0x14, 0x00, 0x00);
	}
	
	protected final int setEqualizerBand(int band, int level) {
		return n_exec(0x17, band, level);
	}
}
