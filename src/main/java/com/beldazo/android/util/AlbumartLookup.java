package com.beldazo.android.util;

import android.content.Context;

import com.beldazo.android.data.MusicLibrary;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Starts the genre map scan on construction; findAlbumArt blocks until that scan finishes.
 */
public final class AlbumartLookup {
	
	Map results = null;
	
	private Thread loadThread = null;
	
	MusicLibrary scanner = null;
	
	public AlbumartLookup(Context context) {
		this.scanner = new MusicLibrary(context, "/");

		this.loadThread = new Thread(new LookupRunnable(this));
		this.loadThread.start();
	}

	public final String findAlbumArt(String audioFileAbsolutePath) {
		String albumArtAbsolutePath = null;
		
		try {
			this.loadThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Set artistDirSet = this.results.keySet();
		
		// Returns the value of the first key, in map iteration order, whose directory isInGenre
		// accepts for the path. Returns null if none match.
		for (Iterator iterator = artistDirSet.iterator(); iterator.hasNext();) {
			String artistDir = (String) iterator.next();
			
			if (this.scanner.isInGenre(artistDir, audioFileAbsolutePath)) {
				albumArtAbsolutePath = (String) this.results.get(artistDir);
				return albumArtAbsolutePath;
			}
		}
		
		return albumArtAbsolutePath;
	}

}
