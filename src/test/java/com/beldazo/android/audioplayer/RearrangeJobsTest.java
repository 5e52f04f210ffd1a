/*
 * Exercises the playlist rearrange screen against playlist files written by the shared browse
 * fixture, and reads the file back after each action. Moves and removals change only the screen's
 * list, and nothing reaches the file until the save button is clicked. Cancel leaves the file as
 * it is, and the back key alone does not finish the screen. The shuffle case checks that the saved
 * list has a new order but still holds every entry exactly once.
 */
package com.beldazo.android.audioplayer;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RearrangeJobsTest extends BrowseTest {
  /**
   * The playlist name is static and must be set before the activity is built, because setup reads
   * it. The wait lasts up to 3 s, until the adapter exists and the list can be used.
   */
  RearrangeActivity rearrange(String name) {
    RearrangeActivity.setPlaylistName(name);
    RearrangeActivity ra = Robolectric.buildActivity(RearrangeActivity.class).setup().get();
    host.waitFor(() -> ra.adapter != null, 3000);
    return ra;
  }

  @Test
  public void movesRemovesShufflesSavesOrCancels() throws Exception {
    File mix = playlist("mix", a1, a2, b1);
    RearrangeActivity.setPlaylistName("mix");
    // This activity is never waited on, so save is clicked before its list has loaded.
    Robolectric.buildActivity(RearrangeActivity.class).setup().get().findViewById(R.id.button1).performClick();
    assertEquals(a1.getPath() + "|" + a2.getPath() + "|" + b1.getPath(), lines(mix));   // saved before shown: kept
    RearrangeActivity ra = rearrange("mix");
    assertEquals("1:" + a1.getPath(), ra.listView.getItemAtPosition(0));
    // Worked order: a1,a2,b1 with row 0 dropped at 2 becomes a2,b1,a1, and removing row 0 then
    // leaves b1,a1, which the save below writes.
    ra.dropListener.drop(0, 2);
    ra.removeListener.remove(0);
    // The back key is consumed, and the screen stays open.
    assertTrue(ra.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertFalse(ra.isFinishing());
    // Simulates the player service dropping, so that the save below runs without it.
    new RearrangeServiceConnection(ra).onServiceDisconnected(null);
    ra.findViewById(R.id.button1).performClick();     // save, the service gone
    assertTrue(ra.isFinishing());
    assertEquals(b1.getPath() + "|" + a1.getPath(), lines(mix));

    ra = rearrange("mix");
    ra.removeListener.remove(0);
    ra.findViewById(R.id.button2).performClick();     // cancel
    assertEquals(b1.getPath() + "|" + a1.getPath(), lines(mix));

    // Twelve entries make an unchanged shuffle very unlikely, about 1 in 12! (479,001,600), so the
    // inequality check below is meaningful.
    File[] many = new File[12];
    for (int i = 0; i < many.length; i++) many[i] = new File("/music/" + i + ".mp3");
    File big = playlist("big", many);
    ra = rearrange("big");
    ra.findViewById(R.id.play_and_rearrange_button).performClick();   // shuffle
    ra.findViewById(R.id.button1).performClick();
    String[] saved = lines(big).split("\\|");
    assertNotEquals(Arrays.toString(many), Arrays.toString(saved));
    assertEquals(12, saved.length);
    // Together with the length of 12, this shows the shuffle only reorders and never drops or
    // repeats a path.
    for (File f : many) assertTrue(Arrays.asList(saved).contains(f.getPath()));
  }
}
