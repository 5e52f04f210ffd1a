package com.beldazo.android.data;

public final class SearchResult {
  final MusicLibrary library;

  public SearchResult(MusicLibrary lib) {
    library = lib;
  }

  /**
   * One of MusicLibrary.TYPE_ARTIST, TYPE_ALBUM or TYPE_SONG. Fields that don't apply hold "".
   */
  public int type;
  public String title;

  /* if type==TYPE_SONG, then artist name of the song.  if type==TYPE_ARTIST then
   * artist name 
   */
  public String artist;

  public String album;

  /**
   * if type==TYPE_ALBUM or TYPE_SONG then this is unique ID of the album
   */
  public String albumId;

  /**
   * if type==TYPE_SONG then this is path to the music file
   */
  public String path;
}
