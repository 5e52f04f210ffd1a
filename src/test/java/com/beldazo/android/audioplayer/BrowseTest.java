/*
 * Base for the library tests. Each test starts its own player host and gets three half-second
 * tones in folder lib, entered in the media provider as album Alpha (One and Two by Ann, Rock) and
 * album Beta (Three by Bob, Jazz). The helpers open the library in a view mode, read titles, press
 * back, and write and read playlist files. They also query the player without letting exceptions
 * escape wait conditions.
 */
package com.beldazo.android.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.service.IAudioPlayer;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;

/** Three tracks (two albums, two artists, two genres) under the storage root and in the media store. */
public abstract class BrowseTest {
  PlayerTestHost host;
  File a1, a2, b1;

  @Before
  public void setUp() {
    host = PlayerTestHost.start();
    File dir = PlayerTestHost.musicDir("lib");
    // 0.5 s at 8000 Hz mono is 4000 frames, matching the 500 ms duration entered below.
    a1 = PlayerTestHost.toneWav(dir, "a1.wav", 0.5, 8000, 1, 440);
    a2 = PlayerTestHost.toneWav(dir, "a2.wav", 0.5, 8000, 1, 440);
    b1 = PlayerTestHost.toneWav(dir, "b1.wav", 0.5, 8000, 1, 440);
    host.addToMediaStore(a1, "One", "Ann", "Alpha", "Rock", 1, 500);
    host.addToMediaStore(a2, "Two", "Ann", "Alpha", "Rock", 2, 500);
    host.addToMediaStore(b1, "Three", "Bob", "Beta", "Jazz", 1, 500);
  }

  /** Gives album Alpha a 7x7 cover, as the media scanner would, and builds the album art cache. */
  void cover() throws Exception {
    File art = new File(PlayerTestHost.musicDir("art"), "alpha.png");
    try (java.io.FileOutputStream out = new java.io.FileOutputStream(art)) {
      android.graphics.Bitmap.createBitmap(7, 7, android.graphics.Bitmap.Config.ARGB_8888)
          .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
    }
    android.content.ContentValues v = new android.content.ContentValues();
    v.put("album_art", art.getPath());
    // Sets album_art on the Alpha row, then builds the art cache and waits for the build to end
    // before returning.
    host.app.getContentResolver().update(android.provider.MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, v, "album=?", new String[] {"Alpha"});
    com.beldazo.android.util.AlbumartCache.build(host.app);
    com.beldazo.android.util.AlbumartCache.awaitBuild();
  }

  LibraryActivity open(int mode) {
    // The view mode is static and is set before the activity is built, so it is already in place
    // when the activity starts.
    LibraryActivity.setViewMode(mode);
    LibraryActivity la = Robolectric.buildActivity(LibraryActivity.class).setup().get();
    // library is filled after setup; the wait fails after 3 s.
    host.waitFor(() -> la.library != null, 3000);
    return la;
  }

  String title(LibraryActivity la, int pos) {
    return ((LibraryItem) la.listView.getItemAtPosition(pos)).title;
  }

  void back(LibraryActivity la) {
    la.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
  }

  /**
   * Returns -1 when the binder call throws, so it can be used in waitFor conditions.
   */
  static int source(IAudioPlayer p) {
    try {
      return p.getPlaylistSourceType();
    } catch (Exception e) {
      return -1;
    }
  }

  boolean playing(IAudioPlayer p, File track) {
    try {
      // Both the playing state and the current path must match; returns false on exceptions.
      return p.isPlaying() && track.getPath().equals(p.getCurrentPath());
    } catch (Exception e) {
      return false;
    }
  }
  File playlist(String name, File... tracks) throws Exception {
    File f = new File(MyApp.getPlaylistsDir(), name + ".m3u8");
    StringBuilder sb = new StringBuilder();
    for (File t : tracks) sb.append(t.getPath()).append('\n');
    // Writes one path per line in the platform's default charset; an existing file is overwritten.
    java.nio.file.Files.write(f.toPath(), sb.toString().getBytes());
    return f;
  }
  String lines(File f) {
    try {
      return String.join("|", java.nio.file.Files.readAllLines(f.toPath()));
    } catch (java.io.IOException e) {
      return "";
    }
  }
  String getString(int id) {
    return host.app.getString(id);
  }
  Intent started(LibraryActivity la, Class<?> type) {
    // Takes the next started activity off Robolectric's queue, so successive calls see successive
    // starts.
    Intent next = shadowOf(la).getNextStartedActivity();
    assertEquals(type.getName(), next.getComponent().getClassName());
    return next;
  }
}
