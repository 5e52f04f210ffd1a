/*
 * Holds one album's name and ID, plus the library that listed it.
 */
package com.beldazo.android.data;

public final class AlbumItem {
  final MusicLibrary library;

  public AlbumItem(MusicLibrary lib) {
    library = lib;
  }

  public String album;
  public String albumId;
}
