/*
 * Holds one genre's ID and name, plus the library that listed it.
 */
package com.beldazo.android.data;

public final class GenreItem {
  final MusicLibrary library;

  public GenreItem(MusicLibrary lib) {
    library = lib;
  }

  public String genreId;
  public String name;
}
