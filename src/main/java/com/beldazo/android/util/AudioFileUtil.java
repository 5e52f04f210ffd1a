/*
 * Filters audio files by extension and sorts lists of names without regard to letter case.
 */
package com.beldazo.android.util;

import com.beldazo.android.audioplayer.FilerActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class AudioFileUtil {

	/**
	 * Matches mp3, ogg or wav in any letter case, using FilerActivity.getExtension to take the
	 * extension from the path.
	 */
	public static boolean isSupportedExtension(String path) {
		String extension = FilerActivity.getExtension(path);
		return "mp3".equalsIgnoreCase(extension)
				|| "ogg".equalsIgnoreCase(extension)
				|| "wav".equalsIgnoreCase(extension);
	}
	
	/**
	 * Checks only the file's name, not its contents; a null file gives false.
	 */
	public static boolean isSupportedFile(File file) {
		return null != file ? isSupportedExtension(file.getName()) : false;
	}
	
	/**
	 * Sorts the list in place; every element must be a String, or the comparator's cast throws
	 * ClassCastException.
	 */
	public static void sortByName(List list) {
		Collections.sort(list, new CaseInsensitiveComparator());
	}
}
