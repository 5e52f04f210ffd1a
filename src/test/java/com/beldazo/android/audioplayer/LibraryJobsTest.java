/*
 * Tests LibraryActivity: browsing albums, artists, genres, songs and playlists, playing from each
 * of them, editing playlists, and view mode 0, which follows the playing source.
 * LibraryActivity.viewMode and currentArtist are static, so the tests read them after each tap or
 * back step. Long-press menus are read with items() and picked with choose(). Screens that the
 * library only starts, such as LoadSongsActivity, PlaylistAddingActivity and RearrangeActivity,
 * are built by the test from the captured intent, because nothing runs them otherwise.
 */
package com.beldazo.android.audioplayer;

import static com.beldazo.android.audioplayer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.widget.LoadSongsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest extends BrowseTest {
  /**
   * Throws ClassCastException if the view's drawable is not a BitmapDrawable.
   */
  static android.graphics.Bitmap bitmap(android.widget.ImageView v) {
    return ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap();
  }

  @Test
  public void browsesAlbumsArtistsGenresAndBack() throws Exception {
    cover();
    LibraryActivity la = open(1);
    // The top menu in mode 1 has five rows. Row 0 is all songs (mode 11), row 1 albums (mode 3),
    // row 2 artists (mode 4) and row 3 genres (mode 5).
    assertEquals(5, la.listView.getCount());
    tap(la.listView, 1);                       // albums
    assertEquals(3, LibraryActivity.viewMode);
    assertEquals("Alpha", title(la, 0));
    android.widget.ImageView cover = (android.widget.ImageView) row(la.listView, 0).findViewById(R.id.imgSong);
    // Artwork loads in the background, so the test polls the row's image until its bitmap is 7
    // pixels wide.
    host.waitFor(() -> ((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 7, 3000);
    tap(la.listView, 0);                       // Alpha's tracks
    assertEquals(7, LibraryActivity.viewMode);
    assertEquals(2, la.listView.getCount());
    // Rows in mode 7 are LibraryItem objects that carry the track path, and the first is a1.
    assertEquals(a1.getPath(), ((LibraryItem) la.listView.getItemAtPosition(0)).path);
    // Back goes up one level each time: from tracks to albums, then from albums to the top menu.
    back(la);
    assertEquals(3, LibraryActivity.viewMode);
    back(la);
    tap(la.listView, 2);                       // artists
    assertEquals(4, LibraryActivity.viewMode);
    tap(la.listView, 1);                       // Bob's albums
    assertEquals(8, LibraryActivity.viewMode);
    assertEquals("Beta", title(la, 1));
    android.view.View reused = row(la.listView, 1);             // Beta's cover load starts
    la.listView.getAdapter().getView(0, reused, la.listView);   // the row is reused for row 0, which keeps its own image
    android.widget.ImageView later = (android.widget.ImageView) row(la.listView, 1).findViewById(R.id.imgSong);
    host.waitFor(() -> bitmap(later) != la.albumArt, 3000);     // the loads run in turn, so the first has ended too
    // assertSame checks for the very Bitmap object that row 0's item holds, so a late load for row
    // 1 must not have written into the reused view.
    assertSame(((LibraryItem) la.listView.getItemAtPosition(0)).artwork, bitmap((android.widget.ImageView) reused.findViewById(R.id.imgSong)));
    tap(la.listView, 0);                       // all of Bob's songs
    // Mode 12 lists one artist's songs, and this artist has only b1.
    assertEquals(12, LibraryActivity.viewMode);
    assertEquals(1, la.listView.getCount());
    press(la.listView, 0);
    choose(1);                                 // more info on the row's file
    assertEquals(b1.getPath(), started(la, com.beldazo.android.widget.MoreInfoActivity.class).getStringExtra("songPath"));
    // Three back steps go from the songs to the artist's albums, then to the artists, then to the
    // top menu.
    back(la);
    back(la);
    back(la);
    tap(la.listView, 3);                       // genres
    assertEquals(5, LibraryActivity.viewMode);
    // Genres are sorted by name, so Jazz comes before Rock.
    assertEquals("Jazz", title(la, 0));
    tap(la.listView, 1);                       // Rock's songs
    assertEquals(13, LibraryActivity.viewMode);
    assertEquals(2, la.listView.getCount());
    back(la);
    assertEquals(5, LibraryActivity.viewMode);
    back(la);
    tap(la.listView, 0);                       // all songs
    assertEquals(11, LibraryActivity.viewMode);
    assertEquals(3, la.listView.getCount());
    back(la);
    // Back from the top menu finishes the screen.
    back(la);
    assertTrue(la.isFinishing());
  }


  @Test
  public void tapPlaysAnAlbumAllSongsOrAGenre() throws Exception {
    IAudioPlayer p = host.binder;
    // Playing from an album queues only that album's two tracks, with source type 3.
    LibraryActivity la = open(3);
    tap(la.listView, 0);                       // Alpha
    tap(la.listView, 1);                       // its second track
    assertTrue(la.isFinishing());
    host.waitFor(() -> playing(p, a2), 5000);
    assertEquals(3, p.getPlaylistSourceType());
    assertEquals(2, p.getTrackCount());

    LibraryActivity all = open(11);
    // A tap in the all-songs list does not play at once. It starts LoadSongsActivity, and only
    // once that runs does the player report source 6 with all three tracks.
    tap(all.listView, 2);                      // "Two" in title order
    Intent next = shadowOf(all).getNextStartedActivity();
    assertEquals(LoadSongsActivity.class.getName(), next.getComponent().getClassName());
    Robolectric.buildActivity(LoadSongsActivity.class, next).setup();
    host.waitFor(() -> source(p) == 6 && playing(p, a2), 5000);
    assertEquals(3, p.getTrackCount());

    LibraryActivity rock = open(5);
    // A genre is played through LoadSongsActivity as well, and it gives source 8 with Rock's two
    // tracks.
    tap(rock.listView, 1);                     // genre Rock
    tap(rock.listView, 1);                     // "Two" of genre Rock
    Robolectric.buildActivity(LoadSongsActivity.class, started(rock, LoadSongsActivity.class)).setup();
    host.waitFor(() -> source(p) == 8 && playing(p, a2), 5000);
    assertEquals(2, p.getTrackCount());
  }

  @Test
  public void modeZeroFollowsThePlayingAlbum() throws Exception {
    // Twenty tracks in one album put the last track below the first screenful. Mode 0 must show
    // the playing album in mode 7 and scroll so that row 19, the playing one, is visible.
    File dir = PlayerTestHost.musicDir("long");
    File last = null;
    for (int i = 1; i <= 20; i++) {
      last = PlayerTestHost.toneWav(dir, "t" + (100 + i) + ".wav", 0.1, 8000, 1, 440);
      host.addToMediaStore(last, "T" + i, "Cy", "Long", null, i, 100);
    }
    IAudioPlayer p = host.binder;
    String albumId = new com.beldazo.android.data.MusicLibrary(host.app, null).getAlbumIdByPath(last.getPath());
    assertTrue(p.openTrack(p.loadAlbum(albumId, last.getPath())));
    LibraryActivity la = open(0);
    host.idle(100);
    assertEquals(7, LibraryActivity.viewMode);
    // The album itself is shown in the separate header list.
    assertEquals("Long", ((LibraryItem) ((android.widget.ListView) la.findViewById(R.id.header)).getItemAtPosition(0)).title);
    assertEquals(19, la.listView.getLastVisiblePosition());
    assertTrue(la.listView.getFirstVisiblePosition() > 0);
  }



  @Test
  public void playlistsOpenPlayRemoveRenameDelete() throws Exception {
    IAudioPlayer p = host.binder;
    File mix = playlist("mix", a1, b1, a2);
    playlist("Old", b1);
    LibraryActivity la = open(2);
    // The list order ignores case: "mix" comes before "Old" even though 'O' sorts before 'm' in a
    // plain character comparison.
    assertEquals("mix", title(la, 0));
    assertEquals("Old", title(la, 1));
    tap(la.listView, 0);
    assertEquals(6, LibraryActivity.viewMode);
    tap(la.listView, 1);                       // plays b1 from "mix"
    host.waitFor(() -> playing(p, b1), 5000);
    // Playing from a playlist sets source type 2 and uses the playlist name as the source.
    assertEquals(2, p.getPlaylistSourceType());
    assertEquals("mix", p.getPlaylistSource());

    la = open(6);
    press(la.listView, 2);                     // a2: remove from playlist
    // Inside a playlist a track's menu has four items. Item 1 removes the row, which leaves mix as
    // a1 and b1.
    assertEquals(getString(2131230900) + "|" + getString(2131230901) + "|" + getString(2131230971) + "|" + getString(2131231037), items());
    choose(1);
    assertEquals(a1.getPath() + "|" + b1.getPath(), lines(mix));
    back(la);
    press(la.listView, 1);                     // rename Old
    choose(0);
    enter("Older");
    // Renaming also renames the playlist's .m3u8 file.
    assertTrue(new File(MyApp.getPlaylistsDir(), "Older.m3u8").exists());
    assertEquals("Older", title(la, 1));
    press(la.listView, 0);                     // delete mix, the playing one
    choose(1);
    confirm();
    assertFalse(mix.exists());
    assertEquals(1, la.listView.getCount());
    // Deleting the playlist that is playing clears the player's source to type 0.
    assertEquals(0, p.getPlaylistSourceType());
  }



  @Test
  public void addsTrackAlbumArtistGenreToPlaylistsAndRearranges() throws Exception {
    LibraryActivity la = open(3);
    tap(la.listView, 0);                       // Alpha's tracks
    press(la.listView, 0);
    // Outside a playlist, a track's menu has only two items.
    assertEquals(getString(2131230900) + "|" + getString(2131231037), items());
    choose(1);                                 // more info
    assertEquals(a1.getPath(), started(la, com.beldazo.android.widget.MoreInfoActivity.class).getStringExtra("songPath"));
    press(la.listView, 0);
    choose(0);                                 // add a1 to ...
    // Accepting the suggested name creates "Playlist 1.m3u8".
    choose(0);                                 // ... a new playlist, named as suggested
    confirm();
    File list = new File(MyApp.getPlaylistsDir(), "Playlist 1.m3u8");
    assertEquals(a1.getPath(), lines(list));
    back(la);
    press(la.listView, 0);                     // album Alpha
    choose(0);
    choose(1);                                 // ... to "Playlist 1"
    // Adding album Alpha appends a1 and a2 after the a1 already there.
    assertEquals(a1.getPath() + "|" + a1.getPath() + "|" + a2.getPath(), lines(list));
    back(la);
    tap(la.listView, 2);                       // artists
    press(la.listView, 1);                     // Bob
    choose(0);
    choose(1);
    // Artist and genre adds go through PlaylistAddingActivity and append in the background, so the
    // test waits for the file to change.
    Robolectric.buildActivity(com.beldazo.android.widget.PlaylistAddingActivity.class,
        started(la, com.beldazo.android.widget.PlaylistAddingActivity.class)).setup();
    host.waitFor(() -> lines(list).endsWith(b1.getPath()), 3000);
    back(la);
    tap(la.listView, 3);                       // genres
    press(la.listView, 1);                     // Rock
    choose(0);
    choose(1);
    Robolectric.buildActivity(com.beldazo.android.widget.PlaylistAddingActivity.class,
        started(la, com.beldazo.android.widget.PlaylistAddingActivity.class)).setup();
    // Rock's two tracks make six entries: a1 a1 a2 b1 a1 a2.
    host.waitFor(() -> lines(list).split("\\|").length == 6, 3000);

    la = open(2);
    tap(la.listView, 0);                       // "Playlist 1": a1 a1 a2 b1 a1 a2
    press(la.listView, 0);
    choose(2);                                 // rearrange
    RearrangeActivity ra = Robolectric.buildActivity(RearrangeActivity.class, started(la, RearrangeActivity.class)).setup().get();
    host.waitFor(() -> ra.adapter != null, 3000);
    // Dropping entry 3 at position 0 moves b1 to the top: b1 a1 a1 a2 a1 a2.
    ra.dropListener.drop(3, 0);
    // button1 saves the new order, and the playlist view refreshes in the background.
    ra.findViewById(R.id.button1).performClick();
    // Copied into a variable that is never reassigned, because the lambda cannot capture la, which
    // is assigned more than once.
    LibraryActivity shown = la;
    host.waitFor(() -> "b1.wav".equals(title(shown, 0)), 3000);
    assertEquals("a1.wav", title(la, 1));
  }

  @Test
  public void modeZeroShowsTheListOfEachSourceType() throws Exception {
    IAudioPlayer p = host.binder;
    File mix = playlist("mix", b1, a1);
    p.openTrack(p.loadPlaylist("mix", 2, a1.getPath()));
    open(0);
    assertEquals(6, LibraryActivity.viewMode);
    // With the playing playlist's file deleted, mode 0 falls back to the playlists list (mode 2)
    // and clears the player's source.
    assertTrue(mix.delete());
    open(0);                                   // the playing playlist is gone: source cleared
    assertEquals(2, LibraryActivity.viewMode);
    assertEquals(0, p.getPlaylistSourceType());
    p.openTrack(p.loadAllTracks(a1.getPath()));
    open(0);
    // Each source type maps to its own view: all songs 11, artist 12 with currentArtist set, genre
    // 13, folder 1.
    assertEquals(11, LibraryActivity.viewMode);
    p.openTrack(p.loadArtist("Bob", b1.getPath()));
    LibraryActivity la = open(0);
    assertEquals(12, LibraryActivity.viewMode);
    assertEquals("Bob", LibraryActivity.currentArtist);
    p.openTrack(p.loadGenre("Rock", a2.getPath()));
    la = open(0);
    assertEquals(13, LibraryActivity.viewMode);
    assertEquals(2, la.listView.getCount());
    p.openTrack(p.loadFolder(a1.getParent(), a1.getPath()));
    open(0);
    assertEquals(1, LibraryActivity.viewMode);
  }

  @Test
  public void renameToATakenOrEmptyNameAsksAgain() throws Exception {
    playlist("one", a1);
    playlist("two", b1);
    LibraryActivity la = open(2);
    press(la.listView, 0);
    choose(0);
    enter("two");
    // A name that is already taken shows a toast naming it, and the rename asks again. An empty
    // name also asks again.
    assertEquals(String.format(getString(2131230929), "two"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    enter("");
    enter("three");
    // "three" sorts before "two", and the renamed file keeps its contents.
    assertEquals("three|two", title(la, 0) + "|" + title(la, 1));
    assertEquals(a1.getPath(), lines(new File(MyApp.getPlaylistsDir(), "three.m3u8")));
  }
}
