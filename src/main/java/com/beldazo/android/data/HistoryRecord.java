/*
 * Plain history row that HistoryStore copies to and from the table's columns, with trackNumber
 * stored as track_number. id is read back but never written, so the database assigns it.
 */
package com.beldazo.android.data;

/**
 * One history row: the last track and position played from one source. type is the playlist
 * source type (1 folder, 2 playlist, 3 album, 6 all songs, 7 artist, 8 genre), source the folder,
 * playlist name, album id, artist or genre; album is the album's name for type 3.
 */
public final class HistoryRecord {
  /** Row id; 0 or less for a record not yet stored. */
  public int id;
  /** When it was saved, in milliseconds since the epoch. */
  public long time;
  public int type;
  public String source;
  /** The track's file. */
  public String path;
  public String album;
  public int trackNumber;
  /** Milliseconds into the track. */
  public int position;
}
