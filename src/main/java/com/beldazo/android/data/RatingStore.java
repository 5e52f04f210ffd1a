package com.beldazo.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldazo.android.util.PathUtil;

/**
 * Track ratings, stored by resolved path.
 */
public final class RatingStore {
  private SQLiteDatabase database = null;

  public RatingStore(SQLiteDatabase db) {
    database = db;
  }

  /**
   * Returns the new row id, or -1 for an empty path or a failed insert. It does not check for an
   * existing row with the same path.
   */
  public final long insertRating(String path, float rating) {
    if (path == null || path.isEmpty()) {
      return -1;
    }
    ContentValues values = new ContentValues();
    values.put("path", PathUtil.resolvePath(path));
    values.put("rating", rating);
    return database.insert("rating", null, values);
  }

  /**
   * Updates by row id. Returns the number of rows changed, which is 0 for an unknown id.
   */
  public final int updateRating(int id, float rating) {
    String whereArgs[] = { String.valueOf(id) };
    ContentValues values = new ContentValues();
    values.put("rating", rating);
    return database.update("rating", values, "id=?", whereArgs);
  }

  /**
   * Get rating for track, or -1 if track isn't rated
   *
   * @param path path to song, as passed to {@link #insertRating}
   * @return the rating, or -1
   */
  public final float getRating(String path)
  {
    String columns[] = { "rating" };
    String where = "path=?";
    // Resolved the same way as in insertRating. Otherwise stored paths would not match.
    path = PathUtil.resolvePath(path);
    String whereArgs[] = { path };
    Cursor cursor = database.query("rating", columns, where, whereArgs, null, null, null);
    float value = -1;
    if (cursor != null) {
      // If a path was inserted more than once, the first row returned wins.
      if (cursor.moveToNext()) {
        value = cursor.getFloat(0);
      }
      cursor.close();
    }
    return value;
  }

  /**
   * Get rating ID for track, or -1 if track isn't rated
   */
  public final int getRatingId(String path)
  {
    String columns[] = { "id" };
    String where = "path=?";
    path = PathUtil.resolvePath(path);
    String whereArgs[] = { path };
    Cursor cursor = database.query("rating", columns, where, whereArgs, null, null, null);
    int value = -1;
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        value = cursor.getInt(0);
      }
      cursor.close();
    }
    return value;
  }

}
