/*
 * Wraps an already open database. Rows are found by type and source and inserted or rewritten by
 * id. Every read goes through query, which maps cursor columns in COLUMNS order into HistoryRecord
 * objects.
 */
package com.beldazo.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the history table of HistoryDatabaseHelper's database, newest first.
 */
public final class HistoryStore {
  /**
   * query reads columns by index, so this order must match the getInt and getString calls there.
   */
  private static final String[] COLUMNS =
      { "id", "time", "type", "source", "path", "album", "track_number", "position" };

  private final SQLiteDatabase db;

  public HistoryStore(SQLiteDatabase db) {
    this.db = db;
  }

  /** The id of the row for this source, or -1 when there is none. */
  public int findId(int type, String source) {
    Cursor c = db.query("history", new String[] { "id" }, "type=? and source=?",
        new String[] { String.valueOf(type), source }, null, null, null);
    // When several rows match, only the first one is used.
    int id = c.moveToFirst() ? c.getInt(0) : -1;
    c.close();
    return id;
  }

  /** Stores a new row and gives record its id; returns the id, or -1 on failure. */
  public long insert(HistoryRecord record) {
    long id = db.insert("history", null, values(record));
    // db.insert returns -1 on failure, so the record keeps its old id then. A successful row id is
    // narrowed to int.
    if (id > 0) record.id = (int) id;
    return id;
  }

  /** Rewrites the row record.id; returns the number of rows changed. */
  public int update(HistoryRecord record) {
    // values leaves out id, so the row keeps its id and every other column is overwritten. A
    // result of 0 means no row had that id.
    return db.update("history", values(record), "id=?", new String[] { String.valueOf(record.id) });
  }

  /** The most recently saved row, or null when the history is empty. */
  public HistoryRecord getLatest() {
    List<HistoryRecord> list = query("1");
    return list.isEmpty() ? null : list.get(0);
  }

  public List<HistoryRecord> loadAll() {
    return query(null);
  }

  /** Returns the number of rows deleted. */
  public int delete(int id) {
    return db.delete("history", "id=?", new String[] { String.valueOf(id) });
  }

  public void clear() {
    db.delete("history", null, null);
  }

  private List<HistoryRecord> query(String limit) {
    List<HistoryRecord> list = new ArrayList<HistoryRecord>();
    // Sorts newest time first, and for equal times the higher id first, so getLatest's limit of 1
    // picks the row inserted last among ties.
    Cursor c = db.query("history", COLUMNS, null, null, null, null, "time desc, id desc", limit);
    while (c.moveToNext()) {
      HistoryRecord r = new HistoryRecord();
      r.id = c.getInt(0);
      r.time = c.getLong(1);
      r.type = c.getInt(2);
      r.source = c.getString(3);
      r.path = c.getString(4);
      r.album = c.getString(5);
      r.trackNumber = c.getInt(6);
      r.position = c.getInt(7);
      list.add(r);
    }
    c.close();
    return list;
  }

  private static ContentValues values(HistoryRecord r) {
    ContentValues v = new ContentValues();
    v.put("time", r.time);
    v.put("type", r.type);
    v.put("source", r.source);
    v.put("path", r.path);
    v.put("album", r.album);
    v.put("track_number", r.trackNumber);
    v.put("position", r.position);
    return v;
  }
}
