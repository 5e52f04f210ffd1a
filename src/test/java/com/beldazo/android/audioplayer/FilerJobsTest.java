/*
 * Tests the folder browser screen under Robolectric, using the player service, the a1, a2 and b1
 * tracks in lib, and the tap, press and choose helpers that BrowseTest and Screens provide. Each
 * opening first builds the folder cache and then sets the start folder. Without a built cache the
 * screen starts a cache-building screen and leaves the list empty, as the last test shows.
 * FilerActivity.currentFolder is static, so it carries over from one opening to the next, and the
 * tests use it to check where the browser reopens.
 */
package com.beldazo.android.audioplayer;

import static com.beldazo.android.audioplayer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.data.MusicLibrary;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.util.MusicFolderCache;
import com.beldazo.android.widget.MoreInfoActivity;
import com.beldazo.android.widget.PlaylistAddingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FilerJobsTest extends BrowseTest {
  /**
   * Waits for the cache build to finish before the activity is created, so the screen finds a
   * ready cache. It then polls for up to 3000 ms until the list has an adapter, which is set once
   * the listing has loaded. A null folder leaves the choice to the screen: the storage root, or
   * the playing track's folder.
   */
  FilerActivity files(String folder) {
    MusicFolderCache.startCacheBuild();
    MusicFolderCache.awaitBuild();
    FilerActivity.setCurrentFolder(folder);
    FilerActivity fa = Robolectric.buildActivity(FilerActivity.class).setup().get();
    host.waitFor(() -> fa.fileList.getAdapter() != null, 3000);
    return fa;
  }

  String names(FilerActivity fa) {
    StringBuilder sb = new StringBuilder();
    // Joins the shown entry names with "|" in list order, such as "../|d.wav", so that a whole
    // listing is checked in one assertion. Folder entries end in a slash.
    for (int i = 0; i < fa.fileList.getCount(); i++) sb.append(i == 0 ? "" : "|").append(((FileEntry) fa.fileList.getItemAtPosition(i)).name);
    return sb.toString();
  }

  File root() {
    return new File(MyApp.getStorageRoot());
  }

  @Test
  public void browsesFoldersKeepsScrollAndPlaysAFolder() throws Exception {
    IAudioPlayer p = host.binder;
    File zed = PlayerTestHost.musicDir("Zed");
    // Thirty tones, z10 to z39, make Zed long enough that selecting row 20 really scrolls the
    // list.
    for (int i = 10; i < 40; i++) PlayerTestHost.toneWav(zed, "z" + i + ".wav", 0.05, 8000, 1, 440);
    new File(zed, "deep").mkdirs();
    PlayerTestHost.toneWav(new File(zed, "deep"), "d.wav", 0.05, 8000, 1, 440);
    // A hidden folder, an empty folder, a .txt file and a dot-file test the filtering; "B.wav" and
    // "a.OGG" test case handling in names and extensions.
    PlayerTestHost.toneWav(PlayerTestHost.musicDir(".hidden"), "h.wav", 0.05, 8000, 1, 440);
    PlayerTestHost.musicDir("empty");
    PlayerTestHost.toneWav(root(), "B.wav", 0.05, 8000, 1, 440);
    PlayerTestHost.toneWav(root(), "a.OGG", 0.05, 8000, 1, 440);
    PlayerTestHost.toneWav(root(), "notes.txt", 0.05, 8000, 1, 440);
    PlayerTestHost.toneWav(root(), ".x.wav", 0.05, 8000, 1, 440);

    FilerActivity fa = files(null);            // nothing saved or playing: the storage root
    // Folders come before files, and each group is sorted ignoring case, so a.OGG precedes B.wav.
    // The hidden folder, the empty folder, notes.txt and .x.wav are not listed.
    assertEquals("lib/|Zed/|a.OGG|B.wav", names(fa));
    // Row 1 is Zed/. A subfolder's listing begins with the "../" entry.
    tap(fa.fileList, 1);
    assertEquals("../", names(fa).substring(0, 3));
    // The scroll offset taken here is compared after a round trip through deep/, to show that the
    // browser restores it.
    fa.fileList.setSelection(20);
    host.idle(50);
    int first = fa.fileList.getFirstVisiblePosition();
    assertTrue(first > 0);
    tap(fa.fileList, 1);                       // deep/
    host.idle(50);
    assertEquals("../|d.wav", names(fa));
    tap(fa.fileList, 0);                       // "../": Zed where it was left
    host.idle(50);
    assertEquals(first, fa.fileList.getFirstVisiblePosition());
    // Back in a subfolder moves up one level instead of closing the screen.
    fa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals("lib/|Zed/|a.OGG|B.wav", names(fa));
    tap(fa.fileList, 0);                       // lib
    tap(fa.fileList, 2);                       // a2.wav: plays lib from a2
    // Tapping a file starts playback and closes the browser.
    assertTrue(fa.isFinishing());
    host.waitFor(() -> playing(p, a2), 5000);
    // Source type 1 with three tracks shows that the whole of lib was queued, not only the tapped
    // file.
    assertEquals(1, p.getPlaylistSourceType());
    assertEquals(3, p.getTrackCount());

    fa = files(null);                          // the playing track's folder
    assertEquals("../|a1.wav|a2.wav|b1.wav", names(fa));
    // Going up to the root updates the static currentFolder, and the next opening starts from that
    // value.
    tap(fa.fileList, 0);
    fa = files(FilerActivity.currentFolder);   // the saved folder
    assertEquals("lib/|Zed/|a.OGG|B.wav", names(fa));
  }

  @Test
  public void longPressAddsFolderOrFileShowsInfoAndDeletes() throws Exception {
    FilerActivity fa = files(a1.getParent());
    press(fa.fileList, 1);                     // a1.wav
    // A file's long-press menu has three items. Item 1 starts a screen that gets the file's path
    // as the songPath extra.
    assertEquals(getString(R.string.title_add_to_playlist) + "|" + getString(2131231037) + "|" + getString(2131230881), items());
    choose(1);
    assertEquals(a1.getPath(), shadowOf(fa).getNextStartedActivity().getStringExtra("songPath"));
    press(fa.fileList, 1);
    choose(0);
    // Row 0 of the playlist chooser creates a playlist named by text entry. It is written as
    // picks.m3u8 in the playlists folder.
    choose(0);                                 // a new playlist
    enter("picks");
    File picks = new File(MyApp.getPlaylistsDir(), "picks.m3u8");
    assertEquals(a1.getPath(), lines(picks));
    press(fa.fileList, 0);                     // "../" offers nothing
    fa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    press(fa.fileList, 0);                     // folder lib/
    choose(0);
    choose(1);                                 // ... to "picks"
    // Adding a folder goes through PlaylistAddingActivity, which the test builds from the started
    // intent. The append then runs in the background, so the test waits until b1 is the last line.
    Robolectric.buildActivity(PlaylistAddingActivity.class, shadowOf(fa).getNextStartedActivity()).setup();
    host.waitFor(() -> lines(picks).endsWith(b1.getPath()), 3000);
    // The folder's tracks are appended after the entry already there, so a1 is listed twice:
    // duplicates are kept.
    assertEquals(a1.getPath() + "|" + a1.getPath() + "|" + a2.getPath() + "|" + b1.getPath(), lines(picks));

    tap(fa.fileList, 0);
    press(fa.fileList, 3);                     // b1.wav: delete
    // Item 2 deletes the file after confirmation. The file is removed from disk, from the listing
    // and from the library's path tracks.
    choose(2);
    confirm();
    assertFalse(b1.exists());
    assertEquals("../|a1.wav|a2.wav", names(fa));
    assertFalse(MusicLibrary.hasPathTracks(host.app, b1.getPath()));
  }

  @Test
  public void startsInsideTheRootOrBuildsTheCacheFirst() throws Exception {
    // A start folder outside the storage root, or one that no longer exists, falls back to the
    // root, where lib/ is the only visible entry.
    assertEquals("lib/", names(files("/")));            // outside the root
    assertEquals("lib/", names(files(root() + "/none"))); // gone
    // With the cache cleared, opening the screen starts CacheInitializeActivity and the list gets
    // no adapter.
    MusicFolderCache.clearCache();
    FilerActivity.setCurrentFolder(a1.getParent());
    FilerActivity fa = Robolectric.buildActivity(FilerActivity.class).setup().get();
    host.idle(300);
    android.content.Intent next = shadowOf(fa).getNextStartedActivity();
    assertEquals(com.beldazo.android.widget.CacheInitializeActivity.class.getName(), next.getComponent().getClassName());
    assertNull(fa.fileList.getAdapter());
  }
}
