/*
 * Answers music queries against the device MediaStore and builds the selection strings they need.
 * The constructor reduces the given path to a root prefix or to "" (no restriction).
 * buildAudioFilter turns that root into a LIKE clause, and most listing and search queries add it
 * to a fixed filter of mp3/ogg/wav files flagged is_music. Lookups by album, path or genre ID bind
 * their key as a selection argument, and many of them skip the root filter. Query failures are
 * printed and turned into null cursors, which every method here checks; cursors returned from the
 * public query methods stay open for the caller to close.
 */
package com.beldazo.android.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.beldazo.android.util.PathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Facade over Android's MediaStore.  Listing queries are scoped to the
 * root path that was passed at construction time.
 */
public final class MusicLibrary {
  /**
   * Type tags stored in SearchResult.type by search(), which tells callers which fields of a
   * result are filled.
   */
  public static int TYPE_ARTIST = 1;
  public static int TYPE_ALBUM = 2;
  public static int TYPE_SONG = 3;

  /**
   * Both fields are set once in the constructor; rootPath is never null after it, so hasRootPath
   * and buildAudioFilter can call String methods on it.
   */
  private ContentResolver resolver = null;
  private String rootPath = null;

  public MusicLibrary(Context context, String path) {
    rootPath = path;
    resolver = context.getContentResolver();
    String sdRoot = Environment.getExternalStorageDirectory().getPath();

    // Normalises the path: null, "/" and the exact primary storage root all become "", meaning no
    // restriction. Paths under the listed removable-storage prefixes or under the primary root are
    // kept as given, and any other path falls back to "". The equals(sdRoot) test runs before
    // startsWith(sdRoot), so the storage root itself is unrestricted while a subfolder of it stays
    // a filter. For example, "/mnt/extSdCard/Music" is kept, and "/data/foo" becomes "".
    if (rootPath == null) {
      rootPath = "";
    } else if ( "/".equals(rootPath) ) {
      rootPath = "";
    } else if ( rootPath.equals(sdRoot) ) {
      rootPath = "";
    } else if ( rootPath.startsWith("/external_sd") ) {
      // do nothing
    } else if ( rootPath.startsWith("/extSdCard") ) {
      // do nothing
    } else if ( rootPath.startsWith("/mnt/external1") ) {
      // do nothing
    } else if ( rootPath.startsWith("/mnt/external_sd") ) {
      // do nothing
    } else if ( rootPath.startsWith("/mnt/extSdCard") ) {
      // do nothing
    } else if ( rootPath.startsWith("/mnt/sdcard1") ) {
      // do nothing
    } else if ( rootPath.startsWith("/storage/external_sd") ) {
      // do nothing
    } else if ( rootPath.startsWith("/storage/extSdCard") ) {
      // do nothing
    } else if ( rootPath.startsWith("/storage/sdcard1") ) {
      // do nothing
    } else if ( rootPath.startsWith(sdRoot) ) {
      // do nothing
    } else {
      rootPath = "";
    }
  }

  /**
   * Whether queries are restricted to a root path.
   */
  public final boolean hasRootPath() {
    // True only when the constructor kept a path; an empty root means the queries filter only on
    // absolute paths.
    return !rootPath.isEmpty();
  }

  public final String getRootPath() {
    return rootPath;
  }

  /**
   * @return selection matching files below the root path
   */
  private String buildAudioFilter() {
    // Adds a separator only when the root lacks one. "" gives '/%', which matches any absolute
    // path, "/storage/sdcard1/Music" gives '/storage/sdcard1/Music/%', and "/storage/sdcard1/"
    // gives '/storage/sdcard1/%'. The root folder name itself is therefore never matched, only
    // files below it.
    String wildcard = rootPath.endsWith("/") ? "%" : "/%";
    return "( _data like " + DatabaseUtils.sqlEscapeString(rootPath + wildcard) + " )";
  }

  /**
   * Returns null both when the resolver returns null and when the query throws. Callers must
   * null-check and own the close of any cursor returned.
   */
  private Cursor queryMedia(Uri uri, String cols[], String selection, String selectionArgs[], String sortOrder) {
    Cursor cursor = null;
    try {
      cursor = resolver.query(uri, cols, selection, selectionArgs, sortOrder);
    } catch (Exception err) {
      err.printStackTrace();
    }
    return cursor;
  }

  /**
   * Splits on single spaces and requires every word to appear somewhere in the field. For example,
   * "blue sky" becomes field like '%blue%' AND field like '%sky%'. Two spaces in a row produce an
   * empty word, whose '%%' clause matches every row, and a null str throws.
   */
  private static String buildLikeClause(String field, String str) {
    //NOTE: The comparison "like" is case-insensitive, although that isn't portable on some RDBMS
    String words[] = str.split(" ");
		StringBuilder sb = new StringBuilder();
    sb.append(field).append(" like ").append(DatabaseUtils.sqlEscapeString("%" + words[0] + "%"));
		for(int i=1, cnt=words.length; i<cnt; i++) {
      sb.append(" AND ").append(field).append(" like ").append(DatabaseUtils.sqlEscapeString("%" + words[i] + "%"));
    }
    return sb.toString();
  }

  // build select clause.  Appends "%" to make string partial match
  private String buildSearchSelection(String field, String str) {
    // Same base filter as the listing queries (extension, is_music, root), with the per-word match
    // added in parentheses so its ANDs group with the rest.
    return "( _data like '%.mp3' OR _data like '%.ogg' OR _data like '%.wav' ) AND ( is_music=1 ) AND " + buildAudioFilter()+" AND ("+ buildLikeClause(field, str) +")";
  }

  /**
   * Every music file under the root, sorted by title; the caller must close the cursor.
   */
  public final Cursor queryAllTracks() {
    return queryMedia(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        new String[] { "_id", "title", "artist", "album", "album_id", "_data" },
        "( _data like '%.mp3' OR _data like '%.ogg' OR _data like '%.wav' ) AND ( is_music=1 ) AND " + buildAudioFilter(),
        null, // selectionArgs
        "title ASC");
  }

  /**
   * Exact, parameter-bound artist match on top of the root and extension filter; PlaylistStore
   * reads the _data column of this cursor.
   */
  public final Cursor queryTracksByArtist(String artistName) {
    return queryMedia(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        new String[] { "_id", "title", "artist", "album", "album_id", "_data" },
        "( _data like '%.mp3' OR _data like '%.ogg' OR _data like '%.wav' ) AND ( is_music=1 ) AND " + buildAudioFilter()+" AND artist=?",
        new String[] { artistName },
        "title ASC");
  }

  /**
   * Runs against the genre's members URI, so the root and extension filter applies only to that
   * genre's tracks.
   */
  public final Cursor queryTracksByGenre(String genreID) {
    Uri uri = genreMembersUri(genreID);
    return queryMedia(
        uri,
        new String[] { "_id", "title", "artist", "album", "album_id", "_data" },
        "( _data like '%.mp3' OR _data like '%.ogg' OR _data like '%.wav' ) AND ( is_music=1 ) AND " + buildAudioFilter(),
        null, // selectionArgs
        "title ASC");
  }

  /**
   * The path is resolved first so it can equal the stored _data exactly. Only the first row is
   * read; null means no match or a failed query.
   */
  public final String getAlbumIdByPath(String path) {
    String albumId = null;
    path = PathUtil.resolvePath(path);
    Cursor cursor = queryMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        new String[] { "DISTINCT album_id" },
        "_data=?",
        new String[] { path },
        null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        albumId = cursor.getString(0);
      }
      cursor.close();
    }
    return albumId;
  }

  public final TrackSummary findTrackByPath(String path) {
    // Null or empty input returns before PathUtil.resolvePath is called.
    if (path == null || path.isEmpty()) {
      return null;
    }
    path = PathUtil.resolvePath(path);

    // Column order here fixes the getString/getInt indexes 0..11 below; adding or reordering a
    // column means renumbering them.
    Cursor cursor = queryMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        new String[] { "title", "artist", "album", "album_id", "composer", "year", "duration", "_data", "_display_name", "mime_type", "_size", "track" },
        "_data=?",
        new String[] { path },
        null);
    if (cursor == null) {
      return null;
    }

    TrackSummary item = null;
    // Only the first matching row is used; with no row, item stays null.
    if (cursor.moveToFirst()) {
      item = new TrackSummary(this);
      item.title = cursor.getString(0);
      item.artist = cursor.getString(1);
      item.album = cursor.getString(2);
      item.albumId = cursor.getString(3);
      item.composer = cursor.getString(4);
      item.year = cursor.getInt(5);
      item.duration = cursor.getLong(6);
      item.path = cursor.getString(7);
      item.displayName = cursor.getString(8);
      item.mimeType = cursor.getString(9);
      item.size = cursor.getLong(10);
      // "track" holds disc number * 1000 + track number
      int track = cursor.getInt(11);
      item.trackNumber = track % 1000;
      item.discNumber = track / 1000;
    }
    cursor.close();

    return item;
  }

  public final String getAlbumArt(String albumId) {
    if (albumId == null || albumId.isEmpty()) {
      return null;
    }
    String albumArt = null;
    // The Albums table _id is the album_id that track rows carry, so IDs from the other queries
    // can be passed here.
    Cursor cursor = queryMedia(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
        new String[] { "DISTINCT album_art" },
        "_id=?",
        new String[] { albumId },
        null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        albumArt = cursor.getString(0);
      }
      cursor.close();
    }
    return albumArt;
  }

  /**
   * Maps album_id to album art path for every album, with no root filter. ConcurrentHashMap cannot
   * hold null values, so albums without art are skipped and a missing key means no art.
   */
  public final Map getAlbumArtMap() {
    Map<String,String> artMap = new ConcurrentHashMap<String,String>();
    Cursor cursor = queryMedia(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
        new String[] { "_id", "album_art" }, null, null, null
        );
    if (cursor != null) {
      while (cursor.moveToNext()) {
        String albumId = cursor.getString(0);
        String albumArt = cursor.getString(1);
        if (albumArt == null || albumArt.isEmpty()) {
          continue;
        }
        artMap.put(albumId, albumArt);
      }
      cursor.close();
    }
    return artMap;
  }

  /**
   * Runs three queries in order (artists, then albums, then songs) and appends their rows to one
   * mixed list of SearchResult. The type field tells the kinds apart, and fields that do not apply
   * are set to "". No sort order is requested for any pass.
   */
  public final List search(String str) {
    List list = new ArrayList();
    Cursor cursor = null;

    // search by artist
    cursor = queryMedia(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        new String[] { "DISTINCT artist" },
        buildSearchSelection("artist", str),
        null, // selectionArgs
        null);
    if (cursor != null) {
      // Columns are looked up by name because the projection entry is written as "DISTINCT
      // artist", while the result column is still named artist.
      int colArtist = cursor.getColumnIndex("artist");
      while (cursor.moveToNext()) {
        SearchResult item = new SearchResult(this);
        item.type = TYPE_ARTIST;
        item.title = "";
        item.artist = cursor.getString(colArtist);
        item.album = "";
        item.albumId = "";
        item.path = "";
        list.add(item);
      }
      cursor.close();
    }

    // search by album
    cursor = queryMedia(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        new String[] { "DISTINCT album", "album_id" },
        buildSearchSelection("album", str),
        null, // selectionArgs
        null);
    if (cursor != null) {
      int colAlbum = cursor.getColumnIndex("album");
      int colAlbumId = cursor.getColumnIndex("album_id");
      while (cursor.moveToNext()) {
        SearchResult item = new SearchResult(this);
        item.type = TYPE_ALBUM;
        item.title = "";
        item.artist = "";
        item.album = cursor.getString(colAlbum);
        item.albumId = cursor.getString(colAlbumId);
        item.path = "";
        list.add(item);
      }
      cursor.close();
    }

    // search by song
    cursor = queryMedia(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        new String[] { "DISTINCT title", "artist", "album", "album_id", "_data" },
        buildSearchSelection("title", str),
        null, // selectionArgs
        null);
    if (cursor != null) {
      int colTitle = cursor.getColumnIndex("title");
      int colArtist = cursor.getColumnIndex("artist");
      int colAlbum = cursor.getColumnIndex("album");
      int colAlbumId = cursor.getColumnIndex("album_id");
      int colPath = cursor.getColumnIndex("_data");
      while (cursor.moveToNext()) {
        SearchResult item = new SearchResult(this);
        item.type = TYPE_SONG;
        item.title = cursor.getString(colTitle);
        item.artist = cursor.getString(colArtist);
        item.album = cursor.getString(colAlbum);
        item.albumId = cursor.getString(colAlbumId);
        item.path = cursor.getString(colPath);
        list.add(item);
      }
      cursor.close();
    }
    return list;
  }

  /**
   * Unlike the other listings, this adds no extension or root filter, so it also returns album
   * tracks outside the root. Sorting on the raw track value puts disc order first: disc 1 track 12
   * (1012) comes before disc 2 track 1 (2001).
   */
  public final List listTracksInAlbum(String albumId) {
    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    String cols[] = new String[] { "title", "_display_name", "artist", "album", "album_id", "_data", "track" };
    String selection = "( is_music=1 )"
      + " AND album_id=?";
    String selectionArgs[] = { albumId };
    String order = "track ASC";

    Cursor cursor = queryMedia(uri, cols, selection, selectionArgs, order);

    List list = new ArrayList();
    if (cursor != null) {
      while (cursor.moveToNext()) {
        // Same disc*1000+track split as findTrackByPath, with the same example values.
        AlbumTrack item = new AlbumTrack(this);
        item.title = cursor.getString(0);
        item.displayName = cursor.getString(1);
        item.artist = cursor.getString(2);
        item.album = cursor.getString(3);
        item.albumId = cursor.getString(4);
        item.path = cursor.getString(5);
        // "track" holds disc number * 1000 + track number
        int track = cursor.getInt(6);
        item.trackNumber = track % 1000;
        item.discNumber = track / 1000;
        list.add(item);
      }
      cursor.close();
    }
    return list;
  }

  public final List listAlbums() {
    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    // DISTINCT covers the album and album_id pair, so two albums sharing a name but having
    // different IDs both appear.
    String cols[] = new String[] { "DISTINCT album", "album_id" };
    String selection = "( _data like '%.mp3' OR _data like '%.ogg' OR _data like '%.wav' ) AND ( is_music=1 ) AND " + buildAudioFilter();
    String selectionArgs[] = null;
    String order = "album ASC";

    Cursor cursor = queryMedia(uri, cols, selection, selectionArgs, order);

    List list = new ArrayList();
    if (cursor != null) {
      while (cursor.moveToNext()) {
        AlbumItem item = new AlbumItem(this);
        item.album = cursor.getString(0);
        item.albumId = cursor.getString(1);
        list.add(item);
      }
      cursor.close();
    }
    return list;
  }

  public final List listAlbumsByArtist(String artist) {
    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    String cols[] = new String[] { "DISTINCT album", "album_id" };
    String selection = "( _data like '%.mp3' OR _data like '%.ogg' OR _data like '%.wav' ) AND ( is_music=1 ) AND " + buildAudioFilter()+" AND artist=?";
    String selectionArgs[] = { artist };
    String order = "album ASC";

    Cursor cursor = queryMedia(uri, cols, selection, selectionArgs, order);

    List list = new ArrayList();
    if (cursor != null) {
      while (cursor.moveToNext()) {
        AlbumItem item = new AlbumItem(this);
        item.album = cursor.getString(0);
        item.albumId = cursor.getString(1);
        list.add(item);
      }
      cursor.close();
    }
    return list;
  }

  /**
   * Unlike the other listings, this returns plain artist name Strings rather than item objects.
   */
  public final List listArtists() {
    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    String cols[] = new String[] { "DISTINCT artist" };
    String selection = "( _data like '%.mp3' OR _data like '%.ogg' OR _data like '%.wav' ) AND ( is_music=1 ) AND " + buildAudioFilter();
    String selectionArgs[] = null;
    String order = "artist ASC";

    Cursor cursor = queryMedia(uri, cols, selection, selectionArgs, order);

    List list = new ArrayList();
    if (cursor != null) {
      while (cursor.moveToNext()) {
        String artist = cursor.getString(0);
        list.add(artist);
      }
      cursor.close();
    }
    return list;
  }

  public final List listGenres() {
    Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
    String cols[] = new String[] { "_id", "name" };

    // Returns every genre row, then keeps only some of them below.
    Cursor cursor = queryMedia(uri, cols, null, null, "name ASC");
    List list = new ArrayList();
    if (cursor != null) {
      while (cursor.moveToNext()) {
        GenreItem item = new GenreItem(this);
        item.genreId = cursor.getString(0);
        item.name = cursor.getString(1);
        // only genres having tracks below the root path
        if ( countRows(resolver,
            genreMembersUri(item.genreId),
            new String[] { "_id" },
            "( _data like '%.mp3' OR _data like '%.ogg' OR _data like '%.wav' ) AND ( is_music=1 ) AND "+buildAudioFilter(),
            null) > 0 ) {
          list.add(item);
        }
      }
      cursor.close();
    }
    return list;
  }

  /**
   * Exact, parameter-bound name match; takes the first row and returns null when no genre matches.
   */
  public final String getGenreIdByName(String genreName) {
    String genreId = null;
    Cursor cursor = queryMedia(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
        new String[] { "_id" },
        "name=?",
        new String[] { genreName },
        null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        genreId = cursor.getString(0);
      }
      cursor.close();
    }
    return genreId;
  }

  /**
   * Returns "" rather than null when the ID is unknown or the query fails, unlike
   * getGenreIdByName.
   */
  public final String getGenreName(String genreID) {
    String genreName = "";
    Cursor cursor = queryMedia(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
        new String[] { "name" },
        "_id=?",
        new String[] { genreID },
        null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        genreName = cursor.getString(0);
      }
      cursor.close();
    }
    return genreName;
  }

  /**
   * Maps the ID of every genre to its name, with no root or membership filter.
   */
  public final Map getGenreMap() {
    Map<String,String> genreMap = new ConcurrentHashMap<String,String>();
    Cursor cursor = queryMedia(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
        new String[] { "_id", "name" }, null, null, null
        );
    if (cursor != null) {
      while (cursor.moveToNext()) {
        String genID = cursor.getString(0);
        String genName = cursor.getString(1);
        genreMap.put(genID, genName);
      }
      cursor.close();
    }
    return genreMap;
  }

  /**
   * Whether track is in specified genre.
   */
  public final boolean isInGenre(String genreID, String path) {
    // Checks only is_music and the exact resolved path within the genre's members, with no
    // extension or root filter.
    Uri uri = genreMembersUri(genreID);
    path = PathUtil.resolvePath(path);
    return countRows(resolver, uri, new String[] { "_id" },
        "( is_music=1 ) AND _data=?",
        new String[] { path }) > 0;
  }

  /**
   * Static, so it works without a library instance. The resolved path is escaped and inlined into
   * the where clause rather than bound as an argument. Returns the number of rows deleted, or 0
   * when the delete throws.
   */
  public static int deleteFromMediaStore(Context context, String path) {
    ContentResolver resolver = context.getContentResolver();

    // delete from MediaStore
    final StringBuilder where = new StringBuilder();
    String resolvedPath = PathUtil.resolvePath(path);
    where.append(MediaStore.MediaColumns.DATA + '=' + DatabaseUtils.sqlEscapeString(resolvedPath));
    int rows = 0;
    try {
      rows = resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, where.toString(), null);
    } catch (Exception err) {
      err.printStackTrace();
    }
    return rows;
  }

  /**
   * Ignores the root path and extension filter; true as soon as any music row has this album_id.
   */
  public static boolean hasAlbumTracks(Context context, String albumId) {
    ContentResolver resolver = context.getContentResolver();
    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    String columns[] = { "DISTINCT album_id" };
    String selection = "( is_music=1 ) AND album_id=?";
    String selectionArgs[] = { albumId };
    return countRows(resolver, uri, columns, selection, selectionArgs) > 0;
  }

  /**
   * Ignores the root and extension filter; the path is resolved so it matches _data exactly.
   */
  public static boolean hasPathTracks(Context context, String path) {
    ContentResolver resolver = context.getContentResolver();
    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    String columns[] = { "DISTINCT album_id" };
    String selection = "( is_music=1 ) AND _data=?";
    path = PathUtil.resolvePath(path);
    String selectionArgs[] = { path } ;
    return countRows(resolver, uri, columns, selection, selectionArgs) > 0;
  }

  /**
   * Returns the cursor's row count, or 0 when the query throws or returns null, so a failure looks
   * the same as no rows. With a DISTINCT album_id projection the count is the number of distinct
   * albums, which is enough for the > 0 tests used here.
   */
  private static int countRows(ContentResolver resolver, Uri uri, String columns[], String selection, String selectionArgs[]) {
    Cursor cursor = null;
    try {
      cursor = resolver.query(uri, columns, selection, selectionArgs , null);
    } catch (Exception err) {
      err.printStackTrace();
    }
    int rows = 0;
    if (cursor != null) {
      rows = cursor.getCount();
      cursor.close();
    }
    return rows;
  }

  /**
   * Build MediaStore URI for specified Genre ID.
   *
   * @param genreID
   * @return like "content://media/external/audio/genres/&lt;id&gt;/members"
   */
  private static Uri genreMembersUri(String genreID) {
    // The ID is concatenated as given, so an ID from listGenres or getGenreIdByName produces that
    // genre's members URI.
    return Uri.parse(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI.toString() + "/" + genreID + "/members");
  }

}
