/*
 * Plain holder for one track's public fields, which keep Java defaults until set: null strings and
 * zero numbers. So genre is null and bitrate 0 when nobody fills them. It also keeps its
 * MusicLibrary.
 */
package com.beldazo.android.data;

/**
 * Full information on one track, from MusicLibrary.findTrackByPath. The media store's audio row has
 * no genre or bitrate: those two stay empty unless a caller fills them.
 */
public final class TrackSummary {
  final MusicLibrary library;

  public TrackSummary(MusicLibrary lib) {
    library = lib;
  }

  public String title;
  public String artist;
  public String album;
  public String albumId;
  public String composer;
  public int year;
  /** Milliseconds. */
  public long duration;
  public String path;
  public String displayName;
  public String mimeType;
  /** Bytes. */
  public long size;
  public int trackNumber;
  public int discNumber;
  public String genre;
  public int bitrate;
}
