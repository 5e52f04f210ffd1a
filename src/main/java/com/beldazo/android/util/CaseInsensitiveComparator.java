/*
 * Orders String objects with compareToIgnoreCase; an element that is not a String throws
 * ClassCastException.
 */
package com.beldazo.android.util;

import java.util.Comparator;

final class CaseInsensitiveComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return ((String)lhs).compareToIgnoreCase((String)rhs);
	}

}
