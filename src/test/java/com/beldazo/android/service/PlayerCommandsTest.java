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
    host.app.sendBroadcast(asCommand ? new Intent(BASE).putExtra("command", name) : new Intent(BASE + "." + name));
    host.waitFor(then, 3000);
    host.idle(100);
  }

  /** Plays on until the position is past 1 s, the point where "previous" restarts the track instead. */
  private void pastOneSecond() {
    host.waitFor(() -> p.getPlayState() > 1200, 3000);
  }

  @Test
  public void eachCommandDoesItsJobAsActionAndAsExtra() throws Exception {
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(host.app));
    int w = widgets.createWidget(Widget41Provider.class, R.layout.widget_4_1);
    widgets.setAlwaysRecreateViewsDuringUpdate(true);
    for (boolean asCommand : new boolean[] { false, true }) {
      p.isTrackSupported(p.openSourceWithHeader(dir.getPath(), new File(dir, "t0.wav").getPath()));
      send("togglepause", asCommand, () -> p.isEnded());
      send("next", asCommand, () -> p.getBufferCountValue() == 1 && p.isEnded());
      send("previous", asCommand, () -> p.getBufferCountValue() == 0 && p.isEnded());
      pastOneSecond();
      send("previous", asCommand, () -> p.getPlayState() < 1000);
      assertEquals(0, p.getBufferCountValue());
      send("nextsong", asCommand, () -> p.getBufferCountValue() == 1 && p.isEnded());
      pastOneSecond();
      send("prevsong", asCommand, () -> p.getBufferCountValue() == 0 && p.isEnded());
      send("pause", asCommand, () -> !p.isEnded());
      send("togglepause", asCommand, () -> p.isEnded());
      send("togglepause", asCommand, () -> !p.isEnded());
      int mode = p.getEqualizerBandCount();
      send("togglemode", asCommand, () -> p.getEqualizerBandCount() != mode);
      assertEquals(new int[] { 0, 3, 4, 2, 1 }[mode], p.getEqualizerBandCount()); // 1 -> 3 -> 2 -> 4 -> 1
      send("toggleshuffle", asCommand, () -> p.isEqualizerEnabled());
      send("toggleshuffle", asCommand, () -> !p.isEqualizerEnabled());
      AppWidgetManager.getInstance(host.app).updateAppWidget(w, new RemoteViews(host.app.getPackageName(), R.layout.widget_4_1));
      send("appwidgetupdate", asCommand, () -> true);
      host.idle(600);
      assertEquals(p.getMinBufferSize() + "/3  " + p.getGenre(), ((TextView) widgets.getViewFor(w).findViewById(R.id.msg)).getText().toString());
    }
    send("play", true, () -> p.isEnded());
    send("stop", true, () -> !p.isEnded());
    // With nothing playing and an empty list, any command first brings back the last list played.
    p.dispose();
    send("togglepause", false, () -> p.isEnded());
    assertEquals(3, p.getAudioBufferSize());
  }
}
