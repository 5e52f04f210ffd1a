package com.beldazo.android.audioplayer;

import android.graphics.Bitmap;

import com.beldazo.android.data.HistoryRecord;

/**
 * Holder for one history row. The adapter shows kind, location, key, extra and path as text.
 */
public final class HistoryItem {
    public HistoryRecord song;
    public Bitmap cover;
    public String kind;
    public String location;
    public String key;
    public String extra;
    public String path;
    final HistoryActivity activity;

    public HistoryItem(HistoryActivity activity) {
        this.activity = activity;
    }
}
