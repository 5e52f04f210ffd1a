package com.beldazo.android.audioplayer;

import android.graphics.Bitmap;

import com.beldazo.android.data.HistoryRecord;

/**
 * Holder for one history row. The adapter shows number, time, fileName, label and detail as text.
 */
public final class HistoryItem {
    public HistoryRecord record;
    public Bitmap icon;
    public String number;
    public String time;
    public String fileName;
    public String label;
    public String detail;
    final HistoryActivity activity;

    public HistoryItem(HistoryActivity activity) {
        this.activity = activity;
    }
}
