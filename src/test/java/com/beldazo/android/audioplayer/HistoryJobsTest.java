/*
 * Tests the history screen. Records are made by opening tracks on the player service through each
 * kind of load, and then HistoryActivity is opened and its rows, its historyStore and its menus
 * are checked. Rows are listed newest first. A record is dropped, from the list and from the store
 * alike, once its file, its playlist entry, its album or its media store row is gone. Replaying a
 * record needs a bound player.
 */
package com.beldazo.android.audioplayer;

import static com.beldazo.android.audioplayer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.data.MusicLibrary;
import com.beldazo.android.service.IAudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest extends BrowseTest {
  /**
   * The list fills only after the records are loaded and checked, so the test waits up to 3000 ms
   * for the adapter.
   */
  HistoryActivity history() {
    HistoryActivity ha = Robolectric.buildActivity(HistoryActivity.class).setup().get();
    host.waitFor(() -> ha.historyList.getAdapter() != null, 3000);
    return ha;
  }

  String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void listsWhatWasPlayedDropsWhatIsGoneReplaysAndClears() throws Exception {
    IAudioPlayer p = host.binder;
    // g.wav gets a record and then its file is deleted, so the screen must drop that record when
    // it loads.
    File gone = PlayerTestHost.toneWav(PlayerTestHost.musicDir("gone"), "g.wav", 0.1, 8000, 1, 440);
    p.openTrack(p.loadFolder(gone.getParent(), gone.getPath()));
    assertTrue(gone.delete());
    p.openTrack(p.loadFolder(a1.getParent(), a2.getPath()));            // folder
    playlist("mix", b1);
    p.openTrack(p.loadPlaylist("mix", 1, b1.getPath()));                 // playlist
    String alpha = new MusicLibrary(host.app, null).getAlbumIdByPath(a1.getPath());
    p.openTrack(p.loadAlbum(alpha, a1.getPath()));                         // album
    p.openTrack(p.loadAllTracks(b1.getPath()));                                    // all songs
    p.openTrack(p.loadArtist("Ann", a2.getPath()));                       // artist
    p.openTrack(p.loadGenre("Rock", a1.getPath()));                        // genre

    HistoryActivity ha = history();
    // Seven tracks were opened and one file was deleted, which leaves six rows. The genre load
    // came last, so it is row 0.
    assertEquals(6, ha.historyList.getCount());
    View genre = row(ha.historyList, 0);
    // In a row, the title holds the right-aligned row number, info1 a time shown as 0:00, info2
    // the file name, info3 a label and info4 the source name.
    assertEquals("  1.|0:00|a1.wav|" + getString(R.string.hitem_link) + " :|Rock",
        text(genre, R.id.history_title) + "|" + text(genre, R.id.history_info1) + "|" + text(genre, R.id.history_info2)
        + "|" + text(genre, R.id.history_info3) + "|" + text(genre, R.id.history_info4));
    // Newest first, the rows are genre, artist, all songs, album, playlist and folder. So row 3
    // shows the album name and row 5 shows the folder name.
    assertEquals("Alpha", text(row(ha.historyList, 3), R.id.history_info4));
    assertEquals("lib", text(row(ha.historyList, 5), R.id.history_info4));
    // Checks that the deleted file's record was removed from the store as well as from the list.
    assertEquals(6, ha.historyStore.loadAll().size());   // the record of the deleted file is gone

    press(ha.historyList, 4);                  // delete the playlist's record
    choose(0);
    assertEquals(5, ha.historyList.getCount());
    // Disconnecting a connection bound to ha clears the screen's player, so a tap then opens
    // nothing. Reconnecting with the service binder makes replay work again.
    HistoryServiceConnection conn = new HistoryServiceConnection(ha);
    conn.onServiceDisconnected(null);
    tap(ha.historyList, 4);                    // no player bound: nothing opens
    assertFalse(ha.isFinishing());
    conn.onServiceConnected(null, p.asBinder());
    // Once the playlist row is deleted, row 4 is the folder record, and replaying it loads lib
    // starting at a2.
    tap(ha.historyList, 4);                    // replay the folder record: lib from a2
    assertTrue(ha.isFinishing());
    host.waitFor(() -> playing(p, a2), 5000);
    assertEquals(1, p.getPlaylistSourceType());

    ha = history();
    // The menu key opens a list whose item 0 clears every record. The empty-state view is then
    // shown.
    ha.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    choose(0);                                 // clear all
    assertEquals(0, ha.historyList.getCount());
    assertEquals(View.VISIBLE, ha.findViewById(R.id.historyEmpty).getVisibility());
    ha.findViewById(R.id.historyBookmarks).performClick();
    assertEquals(BookmarksActivity.class.getName(), shadowOf(ha).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void dropsRecordsWhosePlaylistAlbumOrMediaRowIsGone() throws Exception {
    IAudioPlayer p = host.binder;
    File c1 = PlayerTestHost.toneWav(PlayerTestHost.musicDir("cy"), "c1.wav", 0.1, 8000, 1, 440);
    // Registers c1 in the media store under artist "Cy" so that it can be loaded by artist.
    host.addToMediaStore(c1, "Four", "Cy", "Gamma", null, 1, 100);
    playlist("mix", a1);
    p.openTrack(p.loadPlaylist("mix", 1, a1.getPath()));
    String alpha = new MusicLibrary(host.app, null).getAlbumIdByPath(a2.getPath());
    p.openTrack(p.loadAlbum(alpha, a2.getPath()));
    p.openTrack(p.loadAllTracks(b1.getPath()));
    p.openTrack(p.loadArtist("Cy", c1.getPath()));
    // Rewriting mix to hold only b1 takes a1 out, which voids the playlist record.
    playlist("mix", b1);                                    // a1 left the playlist
    MusicLibrary.deleteFromMediaStore(host.app, a1.getPath());
    // Deleting both of Alpha's tracks from the media store removes the album, which voids the
    // album record.
    MusicLibrary.deleteFromMediaStore(host.app, a2.getPath());  // album Alpha is gone
    MusicLibrary.deleteFromMediaStore(host.app, b1.getPath());  // so is b1's row
    HistoryActivity ha = history();
    // Only the artist record for c1 is still valid.
    assertEquals(1, ha.historyList.getCount());
    assertEquals("Cy", text(row(ha.historyList, 0), R.id.history_info4));
    assertEquals(1, ha.historyStore.loadAll().size());
  }
}
