/*
 * Plain holder for one album track's public fields, which also keeps the MusicLibrary it was built
 * with.
 */
package com.beldazo.android.data;

/**
 * One track of an album, from MusicLibrary.listTracksInAlbum.
 */
public final class AlbumTrack {
  final MusicLibrary library;

  public AlbumTrack(MusicLibrary lib) {
    library = lib;
  }

  public String title;
  public String displayName;
  public String artist;
  public String album;
  public String albumId;
  public String path;
  public int trackNumber;
  public int discNumber;
}
