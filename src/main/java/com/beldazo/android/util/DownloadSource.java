/*
 * Declares two constants, MARKET and HTTPS, with no fields or methods.
 */
package com.beldazo.android.util;

public enum DownloadSource { 
	MARKET, HTTPS; 
}
