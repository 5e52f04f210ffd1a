/*
 * Holds a shared map from album to String that a background AlbumartCacheBuilder thread fills.
 * build starts that thread and awaitBuild waits for it. get returns null and isReady returns false
 * until a build has assigned the map.
 */
package com.beldazo.android.util;

import android.content.Context;

import java.util.Map;

public final class AlbumartCache {
	
	static Map cache = null;

	private static Thread buildThread = null;
	
	public static void build(final Context context) {
		// If a build is still running, this call does nothing.
		if (null != buildThread) {
			if (buildThread.isAlive()) return;
			buildThread = null;
		}

		buildThread = new Thread(new AlbumartCacheBuilder(context));
		buildThread.start();
	}

	public static void awaitBuild() {
		if (null != buildThread && buildThread.isAlive()) {
			try {
				buildThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static String get(String album) {
		return (null != cache) ? (String)cache.get(album) : null;
	}
	
	public static boolean isReady() {
		return (null != cache);
	}
	
}
