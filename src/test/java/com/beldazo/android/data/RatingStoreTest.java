/*
 * Checks RatingStore on a real database from RatingDbHelper. A rating is written by file path,
 * looked up again by its row id, changed through that id, and read back by path.
 */
package com.beldazo.android.data;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatingStoreTest {
  @Test
  public void ratingIsStoredByPathAndUpdatedById() {
    SQLiteDatabase db = new RatingDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    RatingStore store = new RatingStore(db);
    // -1 is the answer for a path that has no rating yet.
    assertEquals(-1f, store.getRating("/music/a.mp3"), 0f);
    store.insertRating("/music/a.mp3", 3f);
    int id = store.getRatingId("/music/a.mp3");
    // The update reports one changed row for the id that the earlier insert created.
    assertEquals(1, store.updateRating(id, 4.5f));
    assertEquals(4.5f, store.getRating("/music/a.mp3"), 0f);
    // An empty path is refused and the insert returns -1 instead of a row id.
    assertEquals(-1L, store.insertRating("", 1f));
    db.close();
  }
}
