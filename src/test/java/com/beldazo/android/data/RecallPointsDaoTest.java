/*
 * Checks the eight-slot history of positions that RecallPointsDao keeps for each file. The list is
 * newest first, a pushed value that is already stored moves to the front, and the oldest value
 * falls off once eight are stored.
 */
package com.beldazo.android.data;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecallPointsDaoTest {
  @Test
  public void newestPointComesFirstRepeatsMoveUpAndOnlyEightAreKept() {
    RecallPointsDao dao = new RecallPointsDao(new MediaDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase());
    // A path that was never pushed loads as eight zeros, not as an empty array.
    assertArrayEquals(new int[8], dao.loadPoints("/music/a.wav"));
    for (int p = 1000; p <= 9000; p += 1000) dao.push("/music/a.wav", p);
    // Nine pushes (1000 to 9000) overflow the eight slots and 1000 is dropped. The pushed 0 is not
    // stored, so the list is unchanged by it.
    dao.push("/music/a.wav", 0);
    assertArrayEquals(new int[] {9000, 8000, 7000, 6000, 5000, 4000, 3000, 2000}, dao.loadPoints("/music/a.wav"));
    dao.push("/music/a.wav", 5000);
    // 5000 leaves its old slot instead of being stored twice, so 2000 stays last.
    assertArrayEquals(new int[] {5000, 9000, 8000, 7000, 6000, 4000, 3000, 2000}, dao.loadPoints("/music/a.wav"));
  }
}
