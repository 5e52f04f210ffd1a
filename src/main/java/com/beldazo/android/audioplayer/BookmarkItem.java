package com.beldazo.android.audioplayer;

import android.graphics.Bitmap;

import com.beldazo.android.data.PlaylistEntry;

/**
 * Holder for one bookmark row. All fields are public, start null and are filled by the caller.
 */
public final class BookmarkItem {

    public String title;
    public String path;
    public String album;
    public String artist;
    public String genre;
    public Bitmap cover;
    public PlaylistEntry track;

    final BookmarksActivity activity;

    public BookmarkItem(BookmarksActivity activity) {
        this.activity = activity;
    }
}
