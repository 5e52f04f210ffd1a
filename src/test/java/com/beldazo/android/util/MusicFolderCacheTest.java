/*
 * Builds the music folder cache over a new temporary storage root and checks which folders count
 * as holding audio. A folder counts if it holds an audio file or has one somewhere below it; an
 * upper-case extension still counts, while folders with only other files, and folders whose name
 * starts with a dot, do not. Clearing the cache makes it not ready and makes every lookup false.
 */
package com.beldazo.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beldazo.android.audioplayer.MyApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class MusicFolderCacheTest {
  /**
   * Creates an empty file and returns the folder that holds it, not the file itself.
   */
  private static File file(File root, String path) throws Exception {
    File f = new File(root, path);
    f.getParentFile().mkdirs();
    f.createNewFile();
    return f.getParentFile();
  }

  @Test
  public void foldersHoldingAudioInThemOrBelowAreFound() throws Exception {
    File root = Files.createTempDirectory("music").toFile();
    File album = file(root, "album/01.MP3");
    File deep = file(root, "artist/live/02.ogg");
    File docs = file(root, "docs/readme.txt");
    File hidden = file(root, ".cache/03.wav");
    MyApp.setStorageRoot(root.getPath());

    MusicFolderCache.startCacheBuild();
    // Blocks until the build has finished, so the checks below cannot run against a half-built
    // cache.
    MusicFolderCache.awaitBuild();
    assertTrue(MusicFolderCache.isReady());
    assertTrue(MusicFolderCache.containsMusic(album));
    // "artist" holds no file itself, but its child folder "live" does.
    assertTrue(MusicFolderCache.containsMusic(deep.getParentFile()));
    assertTrue(MusicFolderCache.containsMusic(deep));
    assertFalse(MusicFolderCache.containsMusic(docs));
    assertFalse(MusicFolderCache.containsMusic(hidden));

    MusicFolderCache.clearCache();
    assertFalse(MusicFolderCache.isReady());
    assertFalse(MusicFolderCache.containsMusic(album));
  }
}
