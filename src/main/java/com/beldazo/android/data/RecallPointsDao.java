/*
 * Keeps up to eight recall positions per file path in the recall_points table, newest first. push
 * puts a position at the front, removes any stored copy of it and then inserts or updates the row.
 * loadPoints reads the eight columns back. Every insert and query runs the path through
 * PathUtil.resolvePath, so lookups use the same key that was stored.
 */
package com.beldazo.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.beldazo.android.util.PathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RecallPointsDao {
    /**
     * Column order is recency order: position1 holds the newest position.
     */
    private static final String[] positionColumns = new String[]{"position1", "position2", "position3", "position4", "position5", "position6", "position7", "position8"};
    private SQLiteDatabase database;

    public RecallPointsDao(SQLiteDatabase db) {
        this.database = db;
    }

    /**
     * Returns -1 without touching the database for a null or empty path or a null list. Slots with
     * no value are written as 0.
     */
    private long insertPoints(String file, List<Integer> list) {
        long insertId;
        if (file == null || file.isEmpty() || list == null) {
            insertId = -1;
        } else {
            int i;
            ContentValues values = new ContentValues();
            values.put("path", PathUtil.resolvePath(file));
            // Columns without a stored position are filled with 0
            for (i = 0; i < positionColumns.length; i++) {
                values.put(positionColumns[i], list.size() > i ? list.get(i) : 0);
            }
            insertId = this.database.insert("recall_points", null, values);
        }
        return insertId;
    }

    /**
     * Writes only as many columns as the list fills, up to eight, so any entry after the eighth is
     * dropped. Returns -1 for a null list and otherwise the number of rows updated.
     */
    private int updatePoints(int rowId, List<Integer> list) {
        int retCode;
        if (list == null) {
            retCode = -1;
        } else {
            String[] whereArgs = new String[]{String.valueOf(rowId)};
            ContentValues values = new ContentValues();
            for (int i = 0; i < positionColumns.length && list.size() > i; i++) {
                values.put(positionColumns[i], list.get(i));
            }
            retCode = this.database.update("recall_points", values, "id=?", whereArgs);
        }
        return retCode;
    }

    public final void push(String file, int position) {
        // A null path or a position that is zero or negative is ignored.
        if (file != null && position > 0) {
            String[] columns = new String[]{"id", positionColumns[0], positionColumns[1], positionColumns[2], positionColumns[3], positionColumns[4], positionColumns[5], positionColumns[6], positionColumns[7]};
            String[] selectionArgs = new String[]{PathUtil.resolvePath(file)};
            Cursor cursor = this.database.query("recall_points", columns, "path=?", selectionArgs, null, null, null);
            int id = -1;
            // The new position goes first, followed by the stored positions that differ from it
            List<Integer> list = new ArrayList<Integer>();
            list.add(position);
            boolean skip = false;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(0);
                    // Cursor column 0 is the id, so the positions are read from columns 1 to 8.
                    for (int i = 1; i < positionColumns.length + 1; i++) {
                        int item = cursor.getInt(i);
                        // For example, stored [500, 300, 0, ...] and a push of 300 gives [300,
                        // 500, 0, ...]. A push of 700 instead gives nine entries, and updatePoints
                        // keeps the first eight, so the oldest slot is lost. Zeros count as stored
                        // values and shift down like the others.
                        if (position == item) {
                            skip = true;
                        } else {
                            list.add(item);
                        }
                    }
                }
                cursor.close();
            }
            // With no matching row, a new row is inserted holding the new position and 0 in the
            // other seven columns.
            if (id < 0) {
                insertPoints(file, list);
            } else {
                updatePoints(id, list);
            }
            // skip only changes this log line; the row is written either way.
            Log.i("RecallPointsDao", String.format(Locale.US, "push : %d, %s, %s", position, skip ? "skip" : "add", "-"));
        }
    }

    public final int[] loadPoints(String file) {
        String[] columns = new String[]{positionColumns[0], positionColumns[1], positionColumns[2], positionColumns[3], positionColumns[4], positionColumns[5], positionColumns[6], positionColumns[7]};
        Cursor cursor = this.database.query("recall_points", columns, "path=?", new String[]{PathUtil.resolvePath(file)}, null, null, null);
        // Returns eight zeros when the path has no row.
        int[] points = new int[positionColumns.length];
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < positionColumns.length; i++) {
                    points[i] = cursor.getInt(i);
                }
            }
            cursor.close();
        }
        return points;
    }
}
