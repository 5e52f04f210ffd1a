/*
 * Opens the rating.db SQLite file at schema version 1. onCreate builds one rating table, keyed by
 * an integer id, that holds a path and a rating, and onUpgrade changes nothing.
 */
package com.beldazo.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class RatingDbHelper extends SQLiteOpenHelper {
  public RatingDbHelper(Context context) {
    super(context, "rating.db", null, 1);
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    String sqls[] = {
      "create table rating (id integer primary key, path not null, rating not null)"
    };
    for (String sql : sqls) {
      db.execSQL(sql);
    }
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
    // do nothing
  }
}
