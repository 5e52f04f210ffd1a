/*
 * Holds the name, detail text, icon and thumbnail that FileEntryAdapter copies into one row of the
 * file list.
 */
package com.beldazo.android.audioplayer;

import android.graphics.Bitmap;

public final class FileEntry {
    final FilerActivity owner;

    public String name = null;
    public String detail = null;
    public Bitmap icon = null;
    public Bitmap thumbnail = null;

    public FileEntry(FilerActivity owner) {
        this.owner = owner;
    }
}
