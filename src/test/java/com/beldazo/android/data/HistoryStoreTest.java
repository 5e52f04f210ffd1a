package com.beldazo.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {
  private static HistoryRecord record(int type, String source, long time, int position) {
    HistoryRecord r = new HistoryRecord();
    r.type = type;
    r.source = source;
    r.path = source + "/a.mp3";
    r.time = time;
    r.trackNumber = 4;
    r.position = position;
    return r;
  }

  @Test
  public void oneRowPerSourceAndLatestIsTheLastSaved() {
    SQLiteDatabase db = new HistoryDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    HistoryStore store = new HistoryStore(db);
    assertNull(store.getLatest());
    assertEquals(-1, store.findId(1, "/music/x"));
    store.insert(record(1, "/music/x", 1000, 10));
    store.insert(record(7, "Artist", 2000, 20));

    // Saving the folder source again updates its row, which becomes the latest.
    HistoryRecord again = record(1, "/music/x", 3000, 30);
    again.id = store.findId(1, "/music/x");
    assertEquals(1, store.update(again));
    assertEquals(2, store.loadAll().size());
    HistoryRecord latest = store.getLatest();
    assertEquals("/music/x/a.mp3", latest.path);
    assertEquals(30, latest.position);
    assertEquals(4, latest.trackNumber);
    assertEquals("Artist", store.loadAll().get(1).source);

    assertEquals(1, store.delete(again.id));
    assertEquals(7, store.getLatest().type);
    store.clear();
    assertEquals(0, store.loadAll().size());
    db.close();
  }
}
