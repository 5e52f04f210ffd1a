/*
 * Accepts a file name only when it ends with the given suffix. The match is case-sensitive, and
 * the folder is not consulted.
 */
package com.beldazo.android.audioplayer;

import java.io.File;
import java.io.FilenameFilter;

final class SuffixFilenameFilter implements FilenameFilter {
    final String suffix;

    SuffixFilenameFilter(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public final boolean accept(File folder, String name) {
        return name.endsWith(suffix);
    }
}
