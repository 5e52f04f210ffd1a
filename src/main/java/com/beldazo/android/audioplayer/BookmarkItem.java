/*
 * Holds the display data for one bookmark row (an icon, several text fields and the Bookmark
 * behind it) along with the BookmarksActivity that created it.
 */
package com.beldazo.android.audioplayer;

import android.graphics.Bitmap;

import com.beldazo.android.data.Bookmark;

public final class BookmarkItem {

    public Bitmap icon;
    public String number;
    public String time;
    public String fileName;
    public String label;
    public String detail;
    public Bookmark bookmark;

    final BookmarksActivity activity;

    public BookmarkItem(BookmarksActivity activity) {
        this.activity = activity;
    }
}
