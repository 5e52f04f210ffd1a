/*
 * Plain bookmark record that BookmarkStore writes to and reads from a properties file. The two
 * methods only read its fields.
 */
package com.beldazo.android.data;

/**
 * One bookmark, kept by BookmarkStore as a file of its own. type and source are the playlist
 * source's, as in HistoryRecord; title is its name where source is an id (album).
 */
public final class Bookmark {
  /** Also the file's name; 0 until stored. */
  public long id;
  public int type;
  public String source;
  public String title;
  /** The track's file. */
  public String file;
  public int trackNumber;
  /** Milliseconds into the track; with A-B repeat, the A point. */
  public int position;
  /** The A-B repeat's B point; 0 when none was saved. */
  public int seekTarget;
  public String comment;
  /** Kept at the last played position by the player, not placed by hand. */
  public boolean autoSaved;

  /**
   * Any positive B point counts. Zero and negative values both mean no A-B repeat was saved.
   */
  public boolean hasSeekTarget() {
    return seekTarget > 0;
  }

  public boolean isAutoSaved() {
    return autoSaved;
  }
}
