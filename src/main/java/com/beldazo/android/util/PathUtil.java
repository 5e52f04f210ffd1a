/*
 * Makes a path canonical and moves the legacy emulated storage prefix onto the external storage
 * directory, keeping the input path if the result does not exist.
 */
package com.beldazo.android.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class PathUtil {

	public static String resolvePath(String path) {
		String resolvedPath = null;

		if (null != path) {
			String pathStr = null;

			File pathFile = new File(path);
			try {
				String external = Environment.getExternalStorageDirectory()
						.getPath();
				pathStr = pathFile.getCanonicalPath();

				if (pathStr.startsWith("/storage/emulated/legacy")) {
					// Replaces the 24-character prefix, so "/storage/emulated/legacy/Music/a.mp3"
					// becomes the external storage path plus "/Music/a.mp3".
					pathStr = external + pathStr.substring(24);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			// If making the path canonical threw, or the rewritten path is not on disk, the
			// original path is returned; a null input gives null.
			if (null != pathStr && (new File(pathStr)).exists()) {
				resolvedPath = pathStr;
			} else {
				resolvedPath = path;
			}
		}

		return resolvedPath;
	}

}
