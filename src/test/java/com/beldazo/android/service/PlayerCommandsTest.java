/*
 * Sends every player command as a broadcast in both forms the receiver accepts: as its own action
 * under BASE, and as the BASE action with a "command" extra. Each send waits on the binder until
 * the service has acted. A 4x1 widget is placed so that "appwidgetupdate" can be checked through
 * the text it redraws. The whole sequence runs once per form, reloading the folder at track 0 each
 * time. The test ends with play and stop, and with a command that revives the last list after the
 * playlist is cleared.
 */
package com.beldazo.android.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.beldazo.android.HostAppWidgetManager;
import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.homewidget.Widget41Provider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;

/** Issue 14 job 4: each musicservicecommand action, and each "command" extra, as PlayerCommandReceiver reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostAppWidgetManager.class)
public class PlayerCommandsTest {
  /**
   * Prefix for all commands. The action form appends "." and the name, for example BASE + ".next".
   */
  private static final String BASE = "com.beldazo.android.service.musicservicecommand";
  private PlayerTestHost host;
  private IAudioPlayer p;
  private File dir;

  @Before
  public void setUp() throws Exception {
    host = PlayerTestHost.start();
    p = host.binder;
    dir = PlayerTestHost.musicDir("cmd");
    for (int i = 0; i < 3; i++) {
      File f = PlayerTestHost.toneWav(dir, "t" + i + ".wav", 5.0, 44100, 2, 440);
      host.addToMediaStore(f, "Tone " + i, "Artist", "Album", null, i + 1, 5000);
    }
  }

  @After
  public void tearDown() {
    host.stop();
  }

  private void send(String name, boolean asCommand, PlayerTestHost.Condition then) {
    // Either form goes through sendBroadcast, so both reach the same receiver.
    host.app.sendBroadcast(asCommand ? new Intent(BASE).putExtra("command", name) : new Intent(BASE + "." + name));
    host.waitFor(then, 3000);
    host.idle(100);
  }

  /** Plays on until the position is past 1 s, the point where "previous" restarts the track instead. */
  private void pastOneSecond() {
    // 1200 ms leaves a margin past the 1 s point, so the following "previous" restarts rather than
    // going back.
    host.waitFor(() -> p.getPosition() > 1200, 3000);
  }

  @Test
  public void eachCommandDoesItsJobAsActionAndAsExtra() throws Exception {
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(host.app));
    int w = widgets.createWidget(Widget41Provider.class, R.layout.widget_4_1);
    // Full updates replace the view tree, so getViewFor shows only what the service last drew.
    widgets.setAlwaysRecreateViewsDuringUpdate(true);
    for (boolean asCommand : new boolean[] { false, true }) {
      // Reloading at t0 puts each pass in the same state, whatever the last pass left behind.
      p.openTrack(p.loadFolder(dir.getPath(), new File(dir, "t0.wav").getPath()));
      send("togglepause", asCommand, () -> p.isPlaying());
      send("next", asCommand, () -> p.getCurrentIndex() == 1 && p.isPlaying());
      // Early in a track, "previous" goes to the previous track.
      send("previous", asCommand, () -> p.getCurrentIndex() == 0 && p.isPlaying());
      pastOneSecond();
      // Past 1 s, "previous" restarts the same track, so the index stays 0.
      send("previous", asCommand, () -> p.getPosition() < 1000);
      assertEquals(0, p.getCurrentIndex());
      send("nextsong", asCommand, () -> p.getCurrentIndex() == 1 && p.isPlaying());
      pastOneSecond();
      // Unlike "previous", "prevsong" changes the track even past 1 s.
      send("prevsong", asCommand, () -> p.getCurrentIndex() == 0 && p.isPlaying());
      send("pause", asCommand, () -> !p.isPlaying());
      send("togglepause", asCommand, () -> p.isPlaying());
      send("togglepause", asCommand, () -> !p.isPlaying());
      int mode = p.getPlayMode();
      send("togglemode", asCommand, () -> p.getPlayMode() != mode);
      // Indexed by the old mode. Slot 0 is never used because modes start at 1.
      assertEquals(new int[] { 0, 3, 4, 2, 1 }[mode], p.getPlayMode()); // 1 -> 3 -> 2 -> 4 -> 1
      send("toggleshuffle", asCommand, () -> p.isShuffleEnabled());
      send("toggleshuffle", asCommand, () -> !p.isShuffleEnabled());
      // Blanks the widget first, so the text checked below can only come from the service's
      // redraw.
      AppWidgetManager.getInstance(host.app).updateAppWidget(w, new RemoteViews(host.app.getPackageName(), R.layout.widget_4_1));
      send("appwidgetupdate", asCommand, () -> true);
      // 600 ms covers the service's delayed widget redraw.
      host.idle(600);
      // The 4x1 message reads "track/count", two spaces, then the title line.
      assertEquals(p.getTrackNumber() + "/3  " + p.getTitleLine(), ((TextView) widgets.getViewFor(w).findViewById(R.id.msg)).getText().toString());
    }
    // play and stop are sent only in the extra form.
    send("play", true, () -> p.isPlaying());
    send("stop", true, () -> !p.isPlaying());
    // With nothing playing and an empty list, any command first brings back the last list played.
    p.clearPlaylist();
    send("togglepause", false, () -> p.isPlaying());
    assertEquals(3, p.getTrackCount());
  }
}
