/*
 * Opens or creates media.db at version 1 and creates the recall_points table on first creation. A
 * version change runs no migration.
 */
package com.beldazo.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * media.db: table recall_points, read and written by RecallPointsDao (up to eight positions per
 * resolved path, 0 = empty slot).
 */
public final class MediaDbHelper extends SQLiteOpenHelper {
  public MediaDbHelper(Context context) {
    super(context, "media.db", null, 1);
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    // path has no declared type, so SQLite keeps whatever value is bound. The eight position
    // columns are plain nullable integers.
    db.execSQL("create table recall_points (id integer primary key, path not null,"
        + " position1 integer, position2 integer, position3 integer, position4 integer,"
        + " position5 integer, position6 integer, position7 integer, position8 integer)");
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
    // do nothing
  }
}
