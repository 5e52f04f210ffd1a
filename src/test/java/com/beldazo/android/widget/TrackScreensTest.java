/*
 * Robolectric tests drive the song info, more info, playback position and sleep timer screens
 * against a running player service. setUp writes three WAV files into a Jazz folder and registers
 * them in the media store as Song 0 to Song 2 by Ann on album Blue, with track numbers 1 to 3 and
 * a 20000 ms duration. It then loads them all and opens index 1, so every screen starts on the
 * second of three tracks. Tests read views through text(), click buttons or call listeners
 * directly, and poll the service binder with host.waitFor because binding, loading and playback
 * finish asynchronously.
 */
package com.beldazo.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.data.PlaylistStore;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: song info, more info, playback position and sleep timer screens. */
@RunWith(RobolectricTestRunner.class)
public class TrackScreensTest {
  /**
   * Started fresh in setUp and stopped in tearDown; its binder is the service interface that the
   * tests drive and check.
   */
  PlayerTestHost host;
  /**
   * Indexed like the service's list after loadAllTracks, so tracks[i] is the file shown as
   * "(i+1)/3", and paths are compared against it.
   */
  File[] tracks = new File[3];

  @Before
  public void setUp() throws Exception {
    host = PlayerTestHost.start();
    File dir = PlayerTestHost.musicDir("Jazz");
    for (int i = 0; i < 3; i++) {
      tracks[i] = PlayerTestHost.toneWav(dir, "t" + i + ".wav", 20, 8000, 1, 440);
      // Track numbers are i + 1, which is why Song 1 shows track "2" and Song 0 shows "1".
      host.addToMediaStore(tracks[i], "Song " + i, "Ann", "Blue", "Jazz", i + 1, 20000);
    }
    host.binder.loadAllTracks(null);
    // Index 1 is the middle track, so next and previous can be checked in both directions,
    // including both wraps.
    host.binder.openTrack(1);
    host.idle(200);
  }

  @After
  public void tearDown() {
    host.stop();
  }

  /**
   * Fails with ClassCastException if the id is not a TextView, and with NullPointerException if
   * the layout lacks it.
   */
  static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /**
   * Binder calls can throw; a throw counts as false, so a waitFor condition reads "not yet"
   * instead of failing.
   */
  boolean playing(int index, int from) {
    try {
      return host.binder.isPlaying() && host.binder.getCurrentIndex() == index && host.binder.getPosition() >= from;
    } catch (Exception e) {
      return false;
    }
  }

  SongInfoBrowserActivity openSongInfo() {
    SongInfoBrowserActivity a = Robolectric.buildActivity(SongInfoBrowserActivity.class).setup().get();
    // "2/3" proves the screen has bound and shows index 1 before a test reads its other views.
    host.waitFor(() -> "2/3".equals(text(a, R.id.second_item)), 3000);
    return a;
  }

  @Test
  public void songInfoShowsTheTrackWalksTheListAndStoresItsRating() {
    SongInfoBrowserActivity a = openSongInfo();
    assertEquals("Song 1|Blue|Ann|2|" + tracks[1].getPath() + "|312 Kb", text(a, R.id.title) + "|" + text(a, R.id.album)
        + "|" + text(a, R.id.artist) + "|" + text(a, R.id.info_track) + "|" + text(a, R.id.info_path) + "|" + text(a, R.id.info_size));
    a.findViewById(R.id.info_next).performClick();
    assertEquals("3/3 Song 2", text(a, R.id.second_item) + " " + text(a, R.id.title));
    // From the last track, next wraps to "1/3", and previous from the first wraps back to "3/3".
    a.findViewById(R.id.info_next).performClick();
    assertEquals("1/3", text(a, R.id.second_item));
    a.findViewById(R.id.info_previous).performClick();
    assertEquals("3/3", text(a, R.id.second_item));
    RatingBar bar = a.findViewById(R.id.info_rating);
    // Called directly with fromUser true, as a touch would be; the rating is stored under the
    // shown track's path, tracks[2] after the wrap back.
    bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
    assertEquals(4f, a.ratingStore.getRating(tracks[2].getPath()), 0f);
  }

  @Test
  public void songInfoMenuPlaysRecallsSearchesAndAddsToAPlaylist() throws Exception {
    SongInfoBrowserActivity a = openSongInfo();
    a.findViewById(R.id.info_next).performClick();
    a.findViewById(R.id.info_menu).performClick();
    assertTrue(a.popupWindow.isShowing());
    // Item 0 plays the shown track, index 2, not the one the service had open.
    a.menuListener.onItemSelected(0);
    host.waitFor(() -> playing(2, 0), 3000);
    // Item 2 offers recall points; none exist yet for this track, so only a toast appears.
    a.menuListener.onItemSelected(2);
    host.idle(50);
    assertEquals("No recall points", ShadowToast.getTextOfLatestToast());
    // Each seek the service makes leaves a recall point for the track (0 is not kept).
    host.binder.seekTo(7000);
    host.waitFor(() -> playing(2, 7000), 3000);
    host.binder.seekTo(0);
    // Waits until the position drops below 7000, so the later play at 7000 ms or more can only
    // come from the recall point.
    host.waitFor(() -> !playing(2, 7000), 3000);
    a.menuListener.onItemSelected(2);
    a.choiceListener.onItemSelected(0);
    host.waitFor(() -> playing(2, 7000), 3000);
    a.menuListener.onItemSelected(3);
    Intent chooser = shadowOf(a).getNextStartedActivity();
    Intent web = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    // Item 3 starts a chooser that wraps a web search for artist and title, with the space encoded
    // as %20.
    assertEquals("https://www.google.com/search?q=Ann%20Song%202", web.getDataString());
    a.menuListener.onItemSelected(1);
    host.idle(50);
    ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, 0, 0);
    host.idle(50);
    AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) shadowOf(input).getView()).setText("fav");
    input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    host.idle(50);
    // The playlist named fav in the app's playlists folder must start with the shown track's path.
    assertEquals(tracks[2].getPath(), new PlaylistStore(host.app, MyApp.getPlaylistsDir()).readPlaylist("fav").get(0));
  }

  @Test
  public void moreInfoShowsTheFileAndKeepsItsRating() {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    // launch only starts an intent; Robolectric records it, and the same intent builds both
    // screens below so both read the same path.
    MoreInfoActivity.launch(caller, tracks[0].getPath());
    Intent intent = shadowOf(caller).getNextStartedActivity();
    MoreInfoActivity a = Robolectric.buildActivity(MoreInfoActivity.class, intent).setup().get();
    host.waitFor(() -> "Song 0".equals(text(a, R.id.dtivTitle)), 3000);
    // The views named dtivVolume and dtivSampleRate hold the duration "0:20" and the size.
    assertEquals("Ann|Blue|1|0:20|312 Kb", text(a, R.id.dtivArtist) + "|" + text(a, R.id.dtivAlbum) + "|"
        + text(a, R.id.dtivTrackNumber) + "|" + text(a, R.id.dtivVolume) + "|" + text(a, R.id.dtivSampleRate));
    RatingBar bar = a.findViewById(R.id.dtivRating);
    bar.getOnRatingBarChangeListener().onRatingChanged(bar, 2f, true);
    // The later 3.5 must replace 2, half star included.
    bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3.5f, true);
    MoreInfoActivity b = Robolectric.buildActivity(MoreInfoActivity.class, intent).setup().get();
    // A second instance must read 3.5 back from storage, since its rating bar is new.
    host.waitFor(() -> ((RatingBar) b.findViewById(R.id.dtivRating)).getRating() == 3.5f, 3000);
  }

  @Test
  public void playbackPositionStepsInUnitsChoosesATrackAndSeeksThere() {
    PlaybackPositionActivity a = Robolectric.buildActivity(PlaybackPositionActivity.class).setup().get();
    // The controls are waited for before any click, as they show only once the screen has loaded.
    host.waitFor(() -> a.controlsLayout.getVisibility() == android.view.View.VISIBLE, 3000);
    assertEquals("2/3", text(a, R.id.currentPosition));
    // The bar's range is the track's duration in ms.
    assertEquals(20000, a.seekBar.getMax());
    a.seekBar.setProgress(10000);
    a.unitButton.performClick();
    a.forwardOneButton.performClick();
    a.backFiveButton.performClick();
    a.unitButton.performClick();
    a.forwardFiveButton.performClick();
    assertEquals("MS", a.unitButton.getText().toString());
    a.unitButton.performClick();
    assertEquals("M", a.unitButton.getText().toString());
    // From 10000, one step forward and five back in the second unit, plus five forward in "MS",
    // must come to 6500; after "MS" the next click wraps to "M" for this 20-second track.
    assertEquals(6500, a.seekBar.getProgress());
    // Next changes only the chosen track and keeps the progress; the title shows the file name
    // t2.wav rather than the stored title.
    a.nextButton.performClick();
    assertEquals("3/3 t2.wav", text(a, R.id.currentPosition) + " " + text(a, R.id.dtivTitle));
    a.doneButton.performClick();
    assertTrue(a.isFinishing());
    // Done hands both choices to the service: index 2 at 6500 ms or later.
    host.waitFor(() -> { try { return host.binder.getCurrentIndex() == 2 && host.binder.getPosition() >= 6500; } catch (Exception e) { return false; } }, 3000);
  }

  @Test
  public void hourStepsOnlyForLongTracksAndStepsStayInsideTheTrack() {
    PlaybackPositionActivity a = Robolectric.buildActivity(PlaybackPositionActivity.class).setup().get();
    host.waitFor(() -> a.controlsLayout.getVisibility() == android.view.View.VISIBLE, 3000);
    // Steps are clamped to the bar: five forward steps pin to 20000, and one back step in the
    // starting unit pins to 0, so that unit is at least 20 s.
    a.forwardFiveButton.performClick();
    assertEquals(20000, a.seekBar.getProgress());
    a.backOneButton.performClick();
    assertEquals(0, a.seekBar.getProgress());
    // With a two-hour max, the third unit click reaches "H"; in the previous test the same third
    // click gave "M" for a 20-second track.
    a.seekBar.setMax(2 * 3600000);
    for (int i = 0; i < 3; i++) a.unitButton.performClick();
    assertEquals("H", a.unitButton.getText().toString());
    a.forwardFiveButton.performClick();
    // Five hours forward clamps to the two-hour max.
    assertEquals(2 * 3600000, a.seekBar.getProgress());
  }

  @Test
  public void positionButtonsAfterTheServiceDisconnectsLeaveTheScreenAndDoneCloses() {
    PlaybackPositionActivity a = Robolectric.buildActivity(PlaybackPositionActivity.class).setup().get();
    host.waitFor(() -> a.controlsLayout.getVisibility() == android.view.View.VISIBLE, 3000);
    // Disconnect is simulated directly; afterwards the next button, seek-play and toggle listeners
    // must not throw and must leave "2/3" as shown.
    new PlaybackPositionServiceConnection(a).onServiceDisconnected(null);
    a.nextButton.performClick();
    new PlaybackPositionSeekPlayListener(a).onClick(a.doneButton);
    new PlaybackPositionToggleListener(a).onClick(a.doneButton);
    assertEquals("2/3", text(a, R.id.currentPosition));
    // Done still closes the screen with no service.
    a.doneButton.performClick();
    assertTrue(a.isFinishing());
  }

  @Test
  public void sleepTimerRemembersThePresetAndSetsAndCancelsTheServiceTimer() throws Exception {
    ActivityController<SleepTimerActivity> c = Robolectric.buildActivity(SleepTimerActivity.class).setup();
    SleepTimerActivity a = c.get();
    // Progress 1 gives preset "5"; the timer below runs 5 × 60000 ms, so the preset counts
    // minutes.
    a.seekBar.setProgress(1);
    assertEquals("5", text(a, R.id.timer_preset));
    host.idle(200);
    a.setButton.performClick();
    host.waitFor(() -> "Cancel timer".equals(a.setButton.getText().toString()), 3000);
    assertEquals(host.binder.getSleepTimerStart() + 5 * 60000, host.binder.getSleepTimerEnd());
    // m:ss from 4:00 to 5:59, which leaves room for time already elapsed.
    assertTrue(text(a, R.id.timer_remaining).matches("[45]:[0-5][0-9]"));
    a.setButton.performClick();
    // Cancel clears the start to 0 at once, while the button label follows asynchronously.
    assertEquals(0, host.binder.getSleepTimerStart());
    host.waitFor(() -> "Set timer".equals(a.setButton.getText().toString()), 3000);
    // The first screen is destroyed before a new one is built, so the new one must read the preset
    // "5" from storage.
    c.pause().stop().destroy();
    SleepTimerActivity b = Robolectric.buildActivity(SleepTimerActivity.class).setup().get();
    assertEquals("5", text(b, R.id.timer_preset));
  }
}
