/*
 * Registers the stub media store provider under the "media" authority, inserts audio rows, and
 * builds MusicLibrary instances on different root paths. It checks that the library counts only
 * music rows in listed formats under its root. It also checks that one stored track number is
 * split into a disc and a track, which decides the album order.
 */
package com.beldazo.android.data;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import com.beldazo.android.stubs.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {
  /**
   * Reads the row count and closes the cursor, so each query in the test is released right away.
   */
  static int count(android.database.Cursor c) {
    int n = c.getCount();
    c.close();
    return n;
  }

  @Test
  public void keepsToTheRootTheFormatsAndMusicAndSplitsDiscFromTrack() {
    Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    Context ctx = RuntimeEnvironment.getApplication();
    String sd = Environment.getExternalStorageDirectory().getPath();
    // Stored track 2005 splits into disc 2, track 5, as the asserts below check. b.ogg's 1003
    // becomes disc 1, track 3, which is why B sorts before A.
    MediaStoreProvider.addTrack(ctx.getContentResolver(), sd + "/Music/a.mp3", "A", "X", "Al", null, 2005, 1);
    MediaStoreProvider.addTrack(ctx.getContentResolver(), sd + "/Music/b.ogg", "B", "X", "Al", null, 1003, 1);
    // This row is outside the Music root.
    MediaStoreProvider.addTrack(ctx.getContentResolver(), sd + "/Music2/c.mp3", "C", "X", "Other", null, 1, 1);
    MediaStoreProvider.addTrack(ctx.getContentResolver(), sd + "/Music/d.flac", "D", "X", "Other", null, 1, 1);
    // A row marked is_music 0 inside the root, which the library must leave out.
    ContentValues ring = new ContentValues();
    ring.put("_data", sd + "/Music/e.mp3");
    ring.put("is_music", 0);
    ctx.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ring);

    MusicLibrary lib = new MusicLibrary(ctx, sd + "/Music");
    assertTrue(lib.hasRootPath());
    // Only a.mp3 and b.ogg count. c.mp3 lies outside the root, d.flac is not a listed format, and
    // e.mp3 is not music.
    assertEquals(2, count(lib.queryAllTracks()));
    assertEquals(1, lib.listAlbums().size());   // Other is outside or not a listed format
    List<AlbumTrack> tracks = lib.listTracksInAlbum(lib.getAlbumIdByPath(sd + "/Music/a.mp3"));
    assertEquals("B|A", tracks.get(0).title + "|" + tracks.get(1).title);   // disc 1 before disc 2
    TrackSummary a = lib.findTrackByPath(sd + "/Music/a.mp3");
    assertEquals(2, a.discNumber);
    assertEquals(5, a.trackNumber);
    // With the storage root itself as the root, c.mp3 counts too, which gives 3.
    assertEquals(3, count(new MusicLibrary(ctx, sd).queryAllTracks()));
    assertFalse(new MusicLibrary(ctx, sd).hasRootPath());
    assertFalse(new MusicLibrary(ctx, "/elsewhere").hasRootPath());
  }
}
