/*
 * Runs the search results screen on the browse fixture's library, which has artists Ann and Bob,
 * albums Alpha and Beta, and songs One, Two and Three. It checks what each query shows. Following
 * a result means tapping its row, taking the intent the tap started, and building the library
 * screen from that intent. Long-pressing a song and answering the menus adds it to a new playlist
 * file.
 */
package com.beldazo.android.audioplayer;

import static com.beldazo.android.audioplayer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.beldazo.android.service.IAudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends BrowseTest {
  SearchResultActivity search(String query) {
    // The query travels in the standard SearchManager.QUERY extra of an ACTION_SEARCH intent, as a
    // real search would deliver it.
    Intent i = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
    return Robolectric.buildActivity(SearchResultActivity.class, i).setup().get();
  }

  String shown(ListView lv) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < lv.getCount(); i++) {
      // Reads the primary text field of a freshly built row for each position, joined with '|'.
      sb.append(i == 0 ? "" : "|").append(((TextView) row(lv, i).findViewById(R.id.primary)).getText());
    }
    return sb.toString();
  }

  LibraryActivity follow(SearchResultActivity s, int pos) {
    tap(results(s), pos);
    Intent next = shadowOf(s).getNextStartedActivity();
    LibraryActivity la = Robolectric.buildActivity(LibraryActivity.class, next).setup().get();
    // Waits up to 3 s for the library screen to load its data before it is inspected.
    host.waitFor(() -> la.library != null, 3000);
    return la;
  }

  ListView results(SearchResultActivity s) {
    return (ListView) s.findViewById(R.id.mainpage);
  }

  @Test
  public void findsArtistsAlbumsSongsAndActsOnThem() throws Exception {
    IAudioPlayer p = host.binder;
    SearchResultActivity s = search("e t");
    // Beta and Three are the only names here that contain both "e" and "t".
    assertEquals("Beta|Three", shown(results(s)));
    // An empty query lists everything, with artists first, then albums, then songs.
    assertEquals("Ann|Bob|Alpha|Beta|One|Two|Three", shown(results(search(""))));
    s = search("b");
    assertEquals("Bob|Beta", shown(results(s)));
    LibraryActivity la = follow(s, 0);         // the artist's albums
    assertEquals(8, LibraryActivity.viewMode);
    assertEquals("Beta", ((LibraryItem) la.listView.getItemAtPosition(1)).title);
    la = follow(s, 1);                         // the album's tracks
    assertEquals(7, LibraryActivity.viewMode);
    assertEquals(1, la.listView.getCount());
    s = search("two");
    press(results(s), 0);                      // song: add to a new playlist
    // Two menu choices, then a name for the new playlist, which becomes found.m3u8 in the
    // playlists folder.
    choose(0);
    choose(0);
    enter("found");
    assertEquals(a2.getPath(), lines(new File(MyApp.getPlaylistsDir(), "found.m3u8")));
    la = follow(s, 0);                         // plays the song from its album
    // Following a song makes the library screen finish itself. Playback of a2 is then awaited for
    // up to 5 s.
    assertTrue(la.isFinishing());
    host.waitFor(() -> playing(p, a2), 5000);
    assertEquals(3, p.getPlaylistSourceType());
  }
}
