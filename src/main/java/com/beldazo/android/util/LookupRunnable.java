/*
 * Runs on the owner's load thread and assigns the owner's genreMap from its library's getGenreMap.
 */
package com.beldazo.android.util;

final class LookupRunnable implements Runnable {

	final AlbumartLookup owner;
	
	LookupRunnable(AlbumartLookup owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		this.owner.genreMap = this.owner.library.getGenreMap();
	}

}
