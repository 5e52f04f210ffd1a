package com.beldazo.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class BookmarkStoreTest {
  @Test
  public void bookmarksRoundTripThroughFiles() throws Exception {
    File dir = Files.createTempDirectory("bookmarks").toFile();
    BookmarkStore store = new BookmarkStore(dir.getPath());
    Bookmark manual = new Bookmark();
    manual.type = 3;
    manual.source = "12";
    manual.title = "Album";
    manual.file = "/music/a.mp3";
    manual.position = 1500;
    manual.seekTarget = 4000;
    Bookmark auto = new Bookmark();
    auto.type = 1;
    auto.file = "/music/a.mp3";
    auto.autoSaved = true;
    assertTrue(store.add(manual));
    assertTrue(store.add(auto));
    assertEquals(2, store.listFiles().size());

    Bookmark loaded = BookmarkStore.load(store.listFiles().get(0));
    assertEquals(manual.id, loaded.id);
    assertEquals("Album", loaded.title);
    assertEquals(1500, loaded.position);
    assertTrue(loaded.hasSeekTarget());
    assertTrue(BookmarkStore.load(store.listFiles().get(1)).isAutoSaved());

    loaded.comment = "chorus";
    assertTrue(store.update(loaded));
    assertEquals("chorus", BookmarkStore.load(store.listFiles().get(0)).comment);
    assertTrue(store.delete(manual.id));
    assertFalse(store.update(loaded));
    assertEquals(1, store.listFiles().size());
  }
}
