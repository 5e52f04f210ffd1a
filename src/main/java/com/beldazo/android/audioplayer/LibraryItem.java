/*
 * Holds one library row's text and images for the list adapters; albumId feeds the background
 * cover load.
 */
package com.beldazo.android.audioplayer;

import android.graphics.Bitmap;

public final class LibraryItem
{
	public String			title;
	public String			albumId;
	public String			artist;
	public String			album;
	public String			path;
	public Bitmap			artwork;
	public Bitmap			thumbnail;

	final LibraryActivity	activity;

	public LibraryItem(LibraryActivity a)
	{
		activity = a;
	}
}
