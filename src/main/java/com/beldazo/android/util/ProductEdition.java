/*
 * Declares five constants, UNLOCK, IMPORTER, JB, CLASSIC and LITE, with no behavior.
 */
package com.beldazo.android.util;

public enum ProductEdition { 
	UNLOCK, IMPORTER, JB, CLASSIC, LITE;
}
