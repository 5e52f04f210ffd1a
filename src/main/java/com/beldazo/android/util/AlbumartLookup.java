/*
 * Maps an audio file path to a genre name, using a genre map that LookupRunnable loads from a
 * MusicLibrary on a separate thread, together with that library's isInGenre test.
 */
package com.beldazo.android.util;

import android.content.Context;

import com.beldazo.android.data.MusicLibrary;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Starts the genre map scan on construction; findGenre blocks until that scan finishes.
 */
public final class AlbumartLookup {
	
	/**
	 * Keys are genre ids and values are genre names, both cast to String; LookupRunnable assigns
	 * the map on the load thread.
	 */
	Map genreMap = null;
	
	private Thread loadThread = null;
	
	MusicLibrary library = null;
	
	public AlbumartLookup(Context context) {
		this.library = new MusicLibrary(context, "/");

		this.loadThread = new Thread(new LookupRunnable(this));
		this.loadThread.start();
	}

	/**
	 * The join guarantees that the loader has assigned genreMap before this method reads it.
	 */
	public final String findGenre(String audioFileAbsolutePath) {
		String genreName = null;
		
		try {
			this.loadThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Returns the name of the first genre id, in the map's key iteration order, whose
		// isInGenre check passes, or null when none does.
		Set genreIds = this.genreMap.keySet();
		
		for (Iterator iterator = genreIds.iterator(); iterator.hasNext();) {
			String genreId = (String) iterator.next();
			
			if (this.library.isInGenre(genreId, audioFileAbsolutePath)) {
				genreName = (String) this.genreMap.get(genreId);
				return genreName;
			}
		}
		
		return genreName;
	}

}
