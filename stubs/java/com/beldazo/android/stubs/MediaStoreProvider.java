// Stand-in for Android's media provider (authority "media"), which the Robolectric host lacks.
package com.beldazo.android.stubs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

/**
 * Stand-in for Android's media provider (authority "media"), which the Robolectric host lacks.
 * It keeps audio rows, albums, genres and genre members in an in-memory SQLite database and
 * answers queries on content://media/external/audio/{media,albums,genres,genres/#/members}
 * with the given projection (a "DISTINCT col" entry works as in SQL), selection, arguments and
 * sort order. Rows come in as the media scanner would insert them: see {@link #addTrack}.
 */
public class MediaStoreProvider extends ContentProvider {
  private SQLiteDatabase db;

  @Override
  public boolean onCreate() {
    db = SQLiteDatabase.create(null);
    db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
        + " title TEXT, artist TEXT, album TEXT, album_id INTEGER, composer TEXT, year INTEGER, duration INTEGER,"
        + " mime_type TEXT, _size INTEGER, track INTEGER, is_music INTEGER DEFAULT 1)");
    db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT UNIQUE, artist TEXT, album_art TEXT)");
    db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
    db.execSQL("CREATE TABLE genre_members (genre_id INTEGER, audio_id INTEGER)");
    return true;
  }

  /** The table and the leading condition (with its argument) a URI stands for. */
  private String[] target(Uri uri) {
    List<String> seg = uri.getPathSegments(); // external, audio, media|albums|genres[, id, members]
    if (seg.size() < 3 || !"audio".equals(seg.get(1))) throw new IllegalArgumentException("Unknown URI " + uri);
    String kind = seg.get(2);
    String table = "media".equals(kind) ? "audio" : kind;
    if ("genres".equals(kind) && seg.size() == 5 && "members".equals(seg.get(4))) {
      return new String[] { "audio JOIN genre_members ON audio._id = genre_members.audio_id", "genre_id=?", seg.get(3) };
    }
    // Only audio media, albums, genres and genre members are served here; other media URIs such as
    // images or video throw IllegalArgumentException, while Android's media provider serves those
    // too.
    if (!"audio".equals(table) && !"albums".equals(table) && !"genres".equals(table)) throw new IllegalArgumentException("Unknown URI " + uri);
    return seg.size() == 4 ? new String[] { table, "_id=?", seg.get(3) } : new String[] { table, null, null };
  }

  private static String and(String cond, String selection) {
    if (cond == null) return selection;
    return selection == null ? cond : cond + " AND (" + selection + ")";
  }

  private static String[] args(String arg, String[] selectionArgs) {
    if (arg == null) return selectionArgs;
    int n = selectionArgs == null ? 0 : selectionArgs.length;
    String[] all = new String[n + 1];
    all[0] = arg;
    if (n > 0) System.arraycopy(selectionArgs, 0, all, 1, n);
    return all;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    String[] t = target(uri);
    StringBuilder sql = new StringBuilder("SELECT ");
    sql.append(projection == null ? "*" : String.join(", ", projection)).append(" FROM ").append(t[0]);
    String where = and(t[1], selection);
    if (where != null) sql.append(" WHERE ").append(where);
    if (sortOrder != null) sql.append(" ORDER BY ").append(sortOrder);
    return db.rawQuery(sql.toString(), args(t[2], selectionArgs));
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    String[] t = target(uri);
    ContentValues v = new ContentValues(values);
    if (t[0].startsWith("audio JOIN")) {
      v.put("genre_id", t[2]);
      db.insert("genre_members", null, v);
      return uri;
    }
    if ("audio".equals(t[0])) {
      String path = v.getAsString("_data");
      File file = new File(path);
      if (!v.containsKey("_display_name")) v.put("_display_name", file.getName());
      if (!v.containsKey("title")) v.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
      if (!v.containsKey("_size")) v.put("_size", file.length());
      if (!v.containsKey("mime_type")) v.put("mime_type", mimeType(path));
      if (!v.containsKey("album")) v.put("album", file.getParentFile().getName());
      v.put("album_id", idOf("albums", "album", v.getAsString("album"), v.getAsString("artist")));
    }
    long id = db.insertOrThrow(t[0], null, v);
    return ContentUris.withAppendedId(uri, id);
  }

  /** The row id of a named album or genre, made when it is new (as the scanner groups them). */
  private long idOf(String table, String col, String name, String artist) {
    Cursor c = db.rawQuery("SELECT _id FROM " + table + " WHERE " + col + "=?", new String[] { name });
    try {
      if (c.moveToFirst()) return c.getLong(0);
    } finally {
      c.close();
    }
    ContentValues v = new ContentValues();
    v.put(col, name);
    if (artist != null) v.put("artist", artist);
    return db.insertOrThrow(table, null, v);
  }

  private static String mimeType(String path) {
    String p = path.toLowerCase();
    return p.endsWith(".mp3") ? "audio/mpeg" : p.endsWith(".ogg") ? "audio/ogg" : p.endsWith(".wav") ? "audio/x-wav" : "audio/*";
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    String[] t = target(uri);
    if (t[0].startsWith("audio JOIN")) {
      return db.delete("genre_members", and("genre_id=?", selection), args(t[2], selectionArgs));
    }
    int rows = db.delete(t[0], and(t[1], selection), args(t[2], selectionArgs));
    db.execSQL("DELETE FROM genre_members WHERE audio_id NOT IN (SELECT _id FROM audio)");
    return rows;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    String[] t = target(uri);
    return db.update(t[0], values, and(t[1], selection), args(t[2], selectionArgs));
  }

  @Override
  public String getType(Uri uri) {
    // Always null here, whereas Android's media provider returns MIME types for its audio URIs,
    // such as vnd.android.cursor.dir/audio for the media list.
    return null;
  }

  /**
   * Inserts one audio file as the media scanner would: its row (album id by album name), and its
   * genre membership when genre is given. Returns the new row's id.
   */
  public static long addTrack(ContentResolver resolver, String path, String title, String artist,
      String album, String genre, int track, long durationMs) {
    ContentValues v = new ContentValues();
    v.put("_data", path);
    v.put("title", title);
    v.put("artist", artist);
    v.put("album", album);
    v.put("track", track);
    v.put("duration", durationMs);
    long id = ContentUris.parseId(resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v));
    if (genre != null) {
      Cursor c = resolver.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "name=?", new String[] { genre }, null);
      long genreId;
      if (c.moveToFirst()) {
        genreId = c.getLong(0);
      } else {
        ContentValues g = new ContentValues();
        g.put("name", genre);
        genreId = ContentUris.parseId(resolver.insert(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, g));
      }
      c.close();
      ContentValues m = new ContentValues();
      m.put("audio_id", id);
      resolver.insert(MediaStore.Audio.Genres.Members.getContentUri("external", genreId), m);
    }
    return id;
  }
}
