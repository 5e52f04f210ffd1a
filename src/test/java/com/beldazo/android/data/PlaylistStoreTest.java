/*
 * Checks that PlaylistStore turns a folder into a playlist file. It builds a small tree of audio,
 * text and hidden files, gets a fresh list name, adds the folder's tracks under that name, then
 * reads the resulting .m3u8 file back line by line. Six entries go in and three tracks come out,
 * so the count, order and filtering are all pinned down at once.
 */
package com.beldazo.android.data;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlaylistStoreTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void addsAFolderSubfoldersFirstSkippingHiddenAndOtherFilesAndNamesNewLists() throws Exception {
    File dir = tmp.newFolder("music");
    // The names use "/" so that two entries land in a subfolder. Among them are a plain hidden
    // file, a file inside a hidden folder and a non-audio .txt file.
    for (String name : new String[] {"b.mp3", "A.wav", "x.txt", ".h.mp3", "s/c.ogg", ".hid/d.mp3"}) {
      File f = new File(dir, name);
      // mkdirs is required for "s/c.ogg" and ".hid/d.mp3", because createNewFile fails when the
      // parent folder does not exist.
      f.getParentFile().mkdirs();
      f.createNewFile();
    }
    File lists = tmp.newFolder("lists");
    PlaylistStore store = new PlaylistStore(RuntimeEnvironment.getApplication(), lists.getPath());
    String name = store.nextPlaylistName();
    assertEquals(3, store.addDirectoryTracks(name, dir.getPath()));
    // The expected order puts the subfolder's track first, then the top-level files with A.wav
    // before b.mp3. x.txt, .h.mp3 and .hid/d.mp3 never appear.
    assertEquals(dir + "/s/c.ogg|" + dir + "/A.wav|" + dir + "/b.mp3",
        String.join("|", Files.readAllLines(new File(lists, name + ".m3u8").toPath())));
    assertTrue(store.containsTrack(name, dir + "/A.wav"));
    // Once the list file exists, its name counts as taken and the next suggestion must differ.
    assertNotEquals(name, store.nextPlaylistName());
    // Only one .m3u8 file is in the lists folder, so adding tracks never created a second file.
    assertEquals(1, PlaylistStore.listPlaylistFiles(lists.getPath()).length);
  }
}
