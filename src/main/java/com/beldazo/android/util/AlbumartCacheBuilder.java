/*
 * Runs on the thread that AlbumartCache.build starts, replaces AlbumartCache.cache with the
 * getAlbumArtMap result of a MusicLibrary created with the path "/", and logs how long that took.
 */
package com.beldazo.android.util;

import android.content.Context;
import android.util.Log;

import com.beldazo.android.data.MusicLibrary;

final class AlbumartCacheBuilder implements Runnable {
	
	final Context context;
	
	AlbumartCacheBuilder(Context context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		long buildStart = System.currentTimeMillis();

		// The old map is cleared and dropped first, so during a rebuild isReady returns false and
		// get returns null until the new map is assigned.
		if (null != AlbumartCache.cache) {
			AlbumartCache.cache.clear();
			AlbumartCache.cache = null;
		}
		
		AlbumartCache.cache = (new MusicLibrary(this.context, "/")).getAlbumArtMap();
				
		long buildEnd = System.currentTimeMillis();
		
		Log.d("AlbumartCache", "cache build time : " + (buildEnd - buildStart) + "ms");
	}

}
