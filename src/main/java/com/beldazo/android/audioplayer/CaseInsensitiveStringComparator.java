/*
 * Orders objects as strings, ignoring case; each argument must be a String or the cast throws
 * ClassCastException.
 */
package com.beldazo.android.audioplayer;

import java.util.Comparator;

final class CaseInsensitiveStringComparator implements Comparator {
    final LibraryActivity activity;

    CaseInsensitiveStringComparator(LibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public int compare(Object first, Object second) {
        return ((String)first).compareToIgnoreCase((String)second);
    }
}
