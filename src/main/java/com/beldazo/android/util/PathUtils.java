/*
 * Name-only filter that the folder scan applies to each entry, so a hidden folder's whole subtree
 * is skipped.
 */
package com.beldazo.android.util;

public final class PathUtils {

	/**
	 * True for a folder entry the browsers leave out: hidden entries, whose names start with a dot
	 * (".nomedia", ".thumbnails" …).
	 */
	public static boolean isHiddenEntry(String parent, String name) {
		return name.startsWith(".");
	}
}
