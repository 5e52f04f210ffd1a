/*
 * Opens or creates history.db at schema version 1 and builds the history table on first creation.
 * A version change runs no migration.
 */
package com.beldazo.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * history.db: table history, one row per playlist source.
 */
public final class HistoryDatabaseHelper extends SQLiteOpenHelper {

  public HistoryDatabaseHelper(Context context) {
    super(context, "history.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Nothing makes type and source unique, so one source can have several rows, and
    // HistoryStore.findId takes the first.
    db.execSQL("create table history (id integer primary key autoincrement, time integer not null,"
        + " type integer not null, source text, path text, album text, track_number integer,"
        + " position integer)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
