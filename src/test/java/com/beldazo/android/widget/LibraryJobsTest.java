/*
 * Runs the library activities (song loading, folder cache building, folder selection and playlist
 * adding) against a host whose Jazz folder holds three tones. The tones are also added to the
 * media store with the same artist, album and genre. Each activity is set up through its static
 * setters before it is built, often finishes by itself, and its effect is then read from the
 * player binder, the folder cache or the playlist store.
 */
package com.beldazo.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.data.MusicLibrary;
import com.beldazo.android.data.PlaylistStore;
import com.beldazo.android.util.MusicFolderCache;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: caches, folder select, loading songs, adding to playlists. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
  PlayerTestHost host;
  File dir;
  /**
   * Filled in setUp: t0, t1 and t2, with index i getting track number i+1.
   */
  File[] tracks = new File[3];

  @Before
  public void setUp() {
    host = PlayerTestHost.start();
    dir = PlayerTestHost.musicDir("Jazz");
    for (int i = 0; i < 3; i++) {
      tracks[i] = PlayerTestHost.toneWav(dir, "t" + i + ".wav", 20, 8000, 1, 440);
      host.addToMediaStore(tracks[i], "Song " + i, "Ann", "Blue", "Jazz", i + 1, 20000);
    }
  }

  @After
  public void tearDown() {
    host.stop();
  }

  <T extends Activity> T openUntilFinished(Class<T> c) {
    // setup() takes the activity through create, start and resume, and these activities then
    // finish by themselves.
    T a = Robolectric.buildActivity(c).setup().get();
    host.waitFor(a::isFinishing, 5000);
    return a;
  }

  @Test
  public void loadSongsPlaysTheGenreFromTheChosenTrack() throws Exception {
    LoadSongsActivity.setSourceType(13);
    // Playback should start from at least 500 in the chosen track.
    LoadSongsActivity.setSongAndPosition(tracks[1].getPath(), 500);
    LoadSongsActivity.setAlbumName("Jazz");
    openUntilFinished(LoadSongsActivity.class);
    host.waitFor(() -> isPlaying(), 3000);
    assertEquals(3, host.binder.getTrackCount());
    // Index 1 is the chosen tracks[1], not the first track of the list.
    assertEquals(1, host.binder.getCurrentIndex());
    assertTrue(host.binder.getPosition() >= 500);
  }

  @Test
  public void loadSongsModesMatchTheCallersAndAMissingTrackOnlyOpensTheFirst() throws Exception {
    LoadSongsActivity.setSourceType(12);
    LoadSongsActivity.setSongAndPosition(tracks[2].getPath(), 0);
    LoadSongsActivity.setArtistName("Ann");
    openUntilFinished(LoadSongsActivity.class);
    host.waitFor(() -> isPlaying(), 3000);
    assertEquals(2, host.binder.getCurrentIndex());
    // Source type 12 is reported back by the binder as 7, and type 11 below as 6.
    assertEquals(7, host.binder.getPlaylistSourceType());
    LoadSongsActivity.setSourceType(11);
    // This path is in no list, so only the first track is opened and nothing plays.
    LoadSongsActivity.setSongAndPosition(new File(dir, "gone.wav").getPath(), 0);
    openUntilFinished(LoadSongsActivity.class);
    host.idle(300);
    assertEquals(6, host.binder.getPlaylistSourceType());
    assertEquals(0, host.binder.getCurrentIndex());
    assertFalse(isPlaying());
  }

  @Test
  public void cacheScreenBuildsTheFolderCacheAndIgnoresBack() {
    MusicFolderCache.clearCache();
    // Mode 2 builds the folder cache, which was cleared just before.
    CacheInitializeActivity.setMode(2);
    ActivityController<CacheInitializeActivity> c = Robolectric.buildActivity(CacheInitializeActivity.class).create();
    CacheInitializeActivity a = c.get();
    // Back is pressed before start, so the screen must stay open and go on building.
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertFalse(a.isFinishing());
    // The build runs once the screen resumes, and the screen finishes when the build is done.
    c.start().resume();
    host.waitFor(a::isFinishing, 5000);
    assertTrue(MusicFolderCache.containsMusic(dir));
  }

  @Test
  public void folderSelectListsMusicFoldersAndReturnsTheChosenOne() {
    // Neither the empty folder nor the dotted folder should be listed.
    new File(MyApp.getStorageRoot(), "Empty").mkdirs();
    PlayerTestHost.toneWav(PlayerTestHost.musicDir(".hidden"), "h.wav", 1, 8000, 1, 440);
    MusicFolderCache.clearCache();
    MusicFolderCache.startCacheBuild();
    MusicFolderCache.awaitBuild();
    String[] picked = new String[1];
    FolderSelectActivity.setCurrentPath(MyApp.getStorageRoot());
    FolderSelectActivity.setPickListener(path -> picked[0] = path);
    FolderSelectActivity a = Robolectric.buildActivity(FolderSelectActivity.class).setup().get();
    host.waitFor(() -> a.listView.getAdapter() != null, 3000);
    // Row 0 is always the parent link, so Jazz is row 1.
    assertEquals("../", a.listView.getItemAtPosition(0));
    assertEquals("Jazz/", a.listView.getItemAtPosition(1));
    assertEquals(2, a.listView.getCount());
    shadowOf(a.listView).performItemClick(1);
    a.findViewById(R.id.solid_wide_button_cancel).performClick();
    // Cancel ends the choice without calling the listener.
    assertNull(picked[0]);
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // The back key keeps the current path at the storage root.
    assertEquals(MyApp.getStorageRoot(), FolderSelectActivity.currentPath);
    host.idle(50);
    shadowOf(a.listView).performItemClick(1);
    a.findViewById(R.id.solid_wide_button_ok).performClick();
    // OK hands the chosen folder's full path to the listener.
    assertEquals(dir.getPath(), picked[0]);
  }

  @Test
  public void playlistAddingAppendsAFolderAnArtistAndAGenre() {
    // The genre is launched by id, so its id is looked up by name first.
    String genreId = new MusicLibrary(host.app, MyApp.getStorageRoot()).getGenreIdByName("Jazz");
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    PlaylistAddingActivity.launchForFolder(caller, "mine", dir.getPath());
    openUntilFinished(PlaylistAddingActivity.class);
    host.idle(100);
    // The toast for the folder counts its three added tracks.
    assertTrue(ShadowToast.getTextOfLatestToast().contains("3"));
    PlaylistAddingActivity.launchForArtist(caller, "mine", "Ann");
    openUntilFinished(PlaylistAddingActivity.class);
    PlaylistAddingActivity.launchForGenre(caller, "mine", genreId);
    openUntilFinished(PlaylistAddingActivity.class);
    List list = new PlaylistStore(host.app, MyApp.getPlaylistsDir()).readPlaylist("mine");
    // Each launch appends the same three tracks and duplicates are kept, so 3 + 3 + 3 = 9 entries.
    assertEquals(9, list.size());
  }

  /**
   * Exceptions from the binder count as not playing, so waitFor lambdas can call this freely.
   */
  boolean isPlaying() {
    try {
      return host.binder.isPlaying();
    } catch (Exception e) {
      return false;
    }
  }
}
