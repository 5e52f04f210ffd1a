/*
 * Follows the service's media notification through a play session. shownTrack reduces the current
 * notification to one line: the texts and title from its expanded and collapsed layouts, plus "
 * play" or " pause" when both play buttons agree. tap inflates the expanded layout, clicks a
 * button, and waits on the binder until the service has acted. The notification appears only once
 * playback starts and must stay through a pause, then disappear on close.
 */
package com.beldazo.android.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.audioplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Issue 14 job 3: the notification shows the playing track; play/pause, previous, next and close work. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
  private PlayerTestHost host;
  private IAudioPlayer p;

  @Before
  public void setUp() throws Exception {
    host = PlayerTestHost.start();
    p = host.binder;
    File dir = PlayerTestHost.musicDir("nt");
    for (int i = 0; i < 2; i++) {
      File f = PlayerTestHost.toneWav(dir, "t" + i + ".wav", 4.0, 44100, 2, 440);
      host.addToMediaStore(f, "Tone " + i, "Artist " + i, "Album " + i, null, i + 1, 4000);
    }
    p.openTrack(p.loadFolder(dir.getPath(), new File(dir, "t0.wav").getPath()));
  }

  @After
  public void tearDown() {
    host.stop();
  }

  /**
   * Looks the notification up by the id the service posts it under. null means nothing is shown.
   */
  private Notification shown() {
    NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
    return shadowOf(nm).getNotification(0x7F020827);
  }

  private static String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  private static final int PLAY = android.R.drawable.ic_media_play;
  private static final int PAUSE = android.R.drawable.ic_media_pause;

  private static int image(View v, int id) {
    return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  /** The shown notification's expanded and collapsed texts and icons, in one line. */
  private String shownTrack() {
    Notification n = shown();
    if (n == null) return "none";
    // apply inflates the RemoteViews into real views, so the text and drawables can be read as the
    // system would show them.
    View big = n.bigContentView.apply(host.app, null);
    View small = n.contentView.apply(host.app, null);
    return text(big, R.id.songName) + "|" + text(big, R.id.artistName) + "|" + text(big, R.id.albumName)
        + "|" + text(small, R.id.songName) + "|" + text(small, R.id.textCollapsed) + "|" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
        + (image(big, R.id.playPause) == PAUSE && image(small, R.id.playPauseCollapsed) == PAUSE ? " pause" : "")
        + (image(big, R.id.playPause) == PLAY && image(small, R.id.playPauseCollapsed) == PLAY ? " play" : "");
  }

  private void tap(int id, PlayerTestHost.Condition then) {
    // Re-applies the current notification each time. Its pending intents change as the service
    // reposts it, so an older inflated view cannot be reused.
    shown().bigContentView.apply(host.app, null).findViewById(id).performClick();
    host.waitFor(then, 3000);
    // After the condition holds, the extra 200 ms lets the reposted notification catch up with the
    // new state.
    host.idle(200);
  }

  @Test
  public void notificationShowsTheTrackAndItsButtonsWork() throws Exception {
    // Opening a track alone posts no notification. The notification appears on play.
    assertEquals("none", shownTrack());
    p.play();
    host.waitFor(() -> p.isPlaying(), 3000);
    host.idle(200);
    assertEquals("Tone 0|Artist 0|Album 0|Tone 0|Artist 0 - Album 0|Tone 0 pause", shownTrack());
    // The next button both changes the track and keeps playing.
    tap(R.id.nextSong, () -> p.getCurrentIndex() == 1 && p.isPlaying());
    assertEquals("Tone 1|Artist 1|Album 1|Tone 1|Artist 1 - Album 1|Tone 1 pause", shownTrack());
    tap(R.id.playPause, () -> !p.isPlaying());
    host.idle(2200); // the paused notification stays after the service leaves the foreground
    assertEquals("Tone 1|Artist 1|Album 1|Tone 1|Artist 1 - Album 1|Tone 1 play", shownTrack());
    // While paused, previous and next change the track but leave playback paused, and the icon
    // stays play.
    tap(R.id.previousSong, () -> p.getCurrentIndex() == 0);
    assertEquals("Tone 0|Artist 0|Album 0|Tone 0|Artist 0 - Album 0|Tone 0 play", shownTrack());
    tap(R.id.nextSong, () -> p.getCurrentIndex() == 1);
    assertEquals("Tone 1|Artist 1|Album 1|Tone 1|Artist 1 - Album 1|Tone 1 play", shownTrack());
    assertEquals(false, p.isPlaying());
    tap(R.id.playPause, () -> p.isPlaying());
    assertEquals("Tone 1|Artist 1|Album 1|Tone 1|Artist 1 - Album 1|Tone 1 pause", shownTrack());
    // Close both stops playback and removes the notification.
    tap(R.id.collapse, () -> !p.isPlaying());
    assertEquals("none", shownTrack());
  }
}
