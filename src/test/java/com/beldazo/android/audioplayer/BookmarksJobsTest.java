/*
 * Walks one bookmark flow against the live player service. A bookmark with an A-B range is saved
 * from a folder play list and a plain one from an album. The bookmarks screen then lists both,
 * comments on one and deletes it, and restores the other, which must play again with its range.
 * bookmarks() waits for the list to load, and text() joins a row's five text fields with '|'.
 */
package com.beldazo.android.audioplayer;

import static com.beldazo.android.audioplayer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.beldazo.android.data.BookmarkStore;
import com.beldazo.android.data.MusicLibrary;
import com.beldazo.android.service.IAudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookmarksJobsTest extends BrowseTest {
  BookmarksActivity bookmarks() {
    BookmarksActivity ba = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
    host.waitFor(() -> ba.listView.getAdapter() != null, 3000);
    return ba;
  }

  String text(View row) {
    StringBuilder sb = new StringBuilder();
    for (int id : new int[] {R.id.history_title, R.id.history_info1, R.id.history_info2, R.id.history_info3, R.id.history_info4}) {
      sb.append(((TextView) row.findViewById(id)).getText()).append('|');
    }
    return sb.toString();
  }

  @Test
  public void savesFromThePlayerListsReplaysCommentsAndDeletes() throws Exception {
    IAudioPlayer p = host.binder;
    // With nothing saved yet, the screen shows its empty view.
    assertEquals(View.VISIBLE, bookmarks().findViewById(R.id.empty).getVisibility());
    // External storage is marked mounted before the player screen is built.
    org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    PlayerActivity pa = Robolectric.buildActivity(PlayerActivity.class).setup().get();
    host.idle(300);
    // Uses folder lib as the play list, starting at a2.
    p.openTrack(p.loadFolder(a1.getParent(), a2.getPath()));
    p.setAbRepeatStart(1500);                     // A-B from 1.5 s to 2.5 s
    p.setAbRepeatEnd(2500);
    pa.addHistoryPopupButton.performClick();            // bookmark the A-B range
    p.clearAbRepeat();
    // Album Alpha's id, looked up by a1's path.
    String alpha = new MusicLibrary(host.app, null).getAlbumIdByPath(a1.getPath());
    p.openTrack(p.loadAlbum(alpha, a1.getPath()));
    pa.addHistoryPopupButton.performClick();            // bookmark the position

    host.idle(50);
    BookmarksActivity ba = bookmarks();
    assertEquals(2, ba.listView.getCount());
    // Row 0 is the first save: a2 in lib at 0:01, the 1.5 s A-B start. Row 1 is the second: a1 in
    // Alpha at 0:00.
    assertEquals("  2.|0:01|a2.wav|" + getString(2131230818) + " :|lib|", text(row(ba.listView, 0)));
    assertEquals("  1.|0:00|a1.wav|" + getString(2131230820) + " :|Alpha|", text(row(ba.listView, 1)));
    press(ba.listView, 1);
    choose(1);                                 // comment
    enter("intro");
    // The comment lands in the second stored bookmark file.
    assertEquals("intro", BookmarkStore.load(new BookmarkStore(MyApp.getDataFolder()).listFiles().get(1)).comment);
    press(ba.listView, 1);
    choose(0);                                 // delete
    assertEquals(1, ba.listView.getCount());
    assertEquals(1, new BookmarkStore(MyApp.getDataFolder()).listFiles().size());

    tap(ba.listView, 0);                       // restores lib, a2 and its A-B range, and plays
    assertTrue(ba.isFinishing());
    host.waitFor(() -> playing(p, a2), 5000);
    // The restored source, play mode and A-B range are the ones saved with the folder bookmark.
    assertEquals(1, p.getPlaylistSourceType());
    assertEquals(11, p.getPlayMode());
    assertEquals(1500, p.getAbRepeatStart());
    assertEquals(2500, p.getAbRepeatEnd());
    ba = bookmarks();
    ba.findViewById(R.id.btn_history).performClick();
    assertEquals(HistoryActivity.class.getName(), shadowOf(ba).getNextStartedActivity().getComponent().getClassName());
  }
}
