/*
 * Drives the volume, equalizer and visualizer screens against a running player service through
 * ScreenHost. It checks that each control reaches the player and that each screen reflects the
 * player's state. Every test makes its own ScreenHost, which stopServices stops afterwards. The
 * equalizer and visualizer tests add the DeviceEffects shadows for device-like ranges, bands, a
 * preset and capture limits; the last test leaves them out and expects the visualizer's error.
 */
package com.beldazo.android.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 8: the volume, equalizer and visualizer screens against the running player service. */
@RunWith(RobolectricTestRunner.class)
public class EffectsActivityTest {
  /**
   * Null in a fresh test instance, so stopServices skips a host that was never built.
   */
  private ScreenHost h;

  @After
  public void stopServices() {
    if (h != null) {
      h.host.stop();
    }
  }

  /**
   * setProgress reports fromUser false, so the listener is called again with true, as a finger
   * drag would. This reaches listeners that act only on user changes.
   */
  private void drag(SeekBar bar, int progress) {
    bar.setProgress(progress);
    shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
  }

  @Test
  public void volumeScreen() throws Exception {
    h = new ScreenHost(true);
    VolumeActivity v = h.open(VolumeActivity.class);
    // Waits for the virtualizer panel to show before reading any control.
    h.until(() -> v.virtualizerPanel.getVisibility() == View.VISIBLE);
    // Without the unlock app the effects are locked: bass boost and reverb stay off, their panels hidden.
    assertFalse(v.bassBoostToggle.isEnabled() || v.virtualizerToggle.isEnabled() || h.p.isBassBoostEnabled() || h.p.isReverbEnabled());
    assertEquals(View.GONE, v.musicPanel.getVisibility());
    assertEquals(View.GONE, v.bassPanel.getVisibility());
    // bassBar shows the player's left volume as a percentage: 0.5 is 50.
    assertEquals((int) (h.p.getLeftVolume() * 100), v.bassBar.getProgress());
    assertEquals(h.p.isVocalRemoverEnabled(), v.surroundCheckBox.isChecked());
    AudioManager am = (AudioManager) v.getSystemService(Context.AUDIO_SERVICE);
    // The music bar sets the stream volume directly and toasts it against the bar's maximum.
    drag(v.musicVolumeBar, 3);
    assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));
    assertEquals("3 / " + v.musicVolumeBar.getMax(), h.toast());
    drag(v.bassBar, 50);
    h.until(() -> h.p.getLeftVolume() == 0.5f);
    // virtualizerBar moves the right volume (25 gives 0.25) and leaves the left at 0.5.
    drag(v.virtualizerBar, 25);
    h.until(() -> h.p.getRightVolume() == 0.25f && h.p.getLeftVolume() == 0.5f);
    v.surroundCheckBox.performClick();
    h.until(() -> h.p.isVocalRemoverEnabled() == v.surroundCheckBox.isChecked());
    v.findViewById(R.id.index_equalizer).performClick();
    assertEquals(EqualizerActivity.class.getName(), ScreenHost.started(v));
    // The test only checks that drags after the disconnect throw nothing.
    new VolumeServiceConnection(v).onServiceDisconnected(null);   // the service gone: the drags do nothing
    drag(v.virtualizerBar, 30);
    drag(v.reverbBar, 30);
  }

  @Test
  @Config(shadows = DeviceEffects.DeviceEqualizer.class)
  public void equalizerScreen() throws Exception {
    h = new ScreenHost(true);
    EqualizerActivity e = h.open(EqualizerActivity.class);
    // Both fields are filled after setup; waits until they exist.
    h.until(() -> e.bandSeekBars != null && e.menu != null);
    assertEquals(5, e.bandSeekBars.size());
    View row = e.bandContainer.getChildAt(1);
    // DeviceEqualizer puts band 1 at 60000 << 2 = 240000 mHz, shown as 240Hz, and its ±1500 mB
    // range gives the -15 and +15 labels.
    assertEquals("240Hz", ((TextView) row.findViewById(0x7F0E0048)).getText().toString());
    assertEquals("-15db", ((TextView) row.findViewById(0x7F0E0049)).getText().toString());
    assertEquals("+15db", ((TextView) row.findViewById(0x7F0E004B)).getText().toString());
    e.enableToggle.performClick();
    h.until(() -> h.p.isEqualizerEnabled() && e.enableToggle.isChecked());

    // Progress counts from the -1500 mB floor: 1800 - 1500 = 300 mB, toasted as +3.00 db.
    drag((SeekBar) e.bandSeekBars.get(1), 1800);
    h.until(() -> h.p.getEqualizerBandLevel(1) == 300);
    assertEquals("+3.00 db", h.toast());
    // After a click on this control, band 1 reads 0 again.
    e.controlContainer.findViewById(0x7F0E004D).performClick();
    h.until(() -> h.p.getEqualizerBandLevel(1) == 0);

    // Save the bands under a name in slot 1, reset them, load slot 1 back.
    drag((SeekBar) e.bandSeekBars.get(1), 2100);
    // The first pick chooses a menu entry by its text; "1. " then matches the first slot whatever
    // its name.
    e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    pick(e.getString(0x7F080101));
    pick("1. ");
    // The name dialog's view is an EditText; saving keeps the 2100 progress, which is level 600
    // mB.
    AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) shadowOf(name).getView()).setText("Mine");
    name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    assertEquals(e.getString(0x7F080105), h.toast());
    e.controlContainer.findViewById(0x7F0E004D).performClick();
    h.until(() -> h.p.getEqualizerBandLevel(1) == 0);
    // This control's dialog leads, through the entry picked by its text, to the slots; "1. Mine"
    // is the slot just saved, and it brings back 600.
    e.controlContainer.findViewById(0x7F0E004C).performClick();
    pick(e.getString(0x7F080102));
    pick("1. Mine");
    h.until(() -> h.p.getEqualizerBandLevel(1) == 600);

    // With another entry, the same control lists presets; DeviceEqualizer offers only "Flat",
    // after which band 1 reads 0.
    e.controlContainer.findViewById(0x7F0E004C).performClick();
    pick(e.getString(0x7F080106));
    pick("Flat");
    h.until(() -> h.p.getEqualizerBandLevel(1) == 0);
    e.findViewById(R.id.volume_controls).performClick();
    assertEquals(VolumeActivity.class.getName(), ScreenHost.started(e));
    assertTrue(e.isFinishing());
  }

  /**
   * Clicks the first item of the newest dialog whose text starts with prefix, then idles 50 ms. A
   * dialog without its own list is taken to show a ListView as its view, and no match fails the
   * test.
   */
  private void pick(String prefix) {
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    ListView list = d.getListView() != null ? d.getListView() : (ListView) shadowOf(d).getView();
    for (int i = 0; i < list.getCount(); i++) {
      if (String.valueOf(list.getItemAtPosition(i)).startsWith(prefix)) {
        list.performItemClick(list.getChildAt(i), i, i);
        h.host.idle(50);
        return;
      }
    }
    throw new AssertionError("no item " + prefix);
  }

  @Test
  @Config(shadows = DeviceEffects.DeviceVisualizer.class)
  public void visualizerScreen() throws Exception {
    h = new ScreenHost(true);
    VisualizerActivity v = h.open(VisualizerActivity.class);
    ImageButton play = (ImageButton) v.findViewById(R.id.visualizer_play);
    h.until(() -> v.isPlayerReady());
    h.host.idle(100);
    assertEquals(android.R.drawable.ic_media_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    play.performClick();
    h.until(() -> h.p.isPlaying() && shadowOf(play.getDrawable()).getCreatedFromResId() == android.R.drawable.ic_media_pause);
    assertTrue(shadowOf(v.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));

    // visualizer is private, so its shadow is reached by reflection to feed it data.
    Field field = VisualizerActivity.class.getDeclaredField("visualizer");
    field.setAccessible(true);
    ShadowVisualizer capture = (ShadowVisualizer) Shadow.extract(field.get(v));
    capture.setSource(new ShadowVisualizer.VisualizerSource() {
      @Override
      public int getWaveForm(byte[] wave) {
        for (int i = 0; i < wave.length; i++) {
          // 0 and 255 (stored as byte -1) are the lowest and highest unsigned 8-bit samples.
          wave[i] = (byte) (i % 2 == 0 ? 0 : 255);
        }
        return 0;
      }
    });
    // Hands one capture to the screen.
    capture.triggerDataCapture();
    v.visualizerView.layout(0, 0, 100, 100);
    int[] colour = new int[1];
    float[][] lines = new float[1][];
    // Records the points and colour of the last drawLines call instead of drawing.
    Canvas probe = new Canvas() {
      @Override
      public void drawLines(float[] pts, Paint paint) {
        lines[0] = pts;
        colour[0] = paint.getColor();
      }
    };
    v.visualizerView.onDraw(probe);
    // Unsigned 8-bit samples 0 and 255 are drawn at the top and bottom of the 100 px view.
    assertEquals(0f, lines[0][1], 0);
    // Sample 255 lands on y 99, the last of 100 rows.
    assertEquals(99f, lines[0][3], 0);
    int first = colour[0];
    // A click on the container switches the drawing colour.
    v.findViewById(R.id.visualizer_container).performClick();
    v.visualizerView.onDraw(probe);
    assertTrue(first != colour[0]);

    // Pausing hides the view and drops keep-screen-on.
    play.performClick();
    h.until(() -> !h.p.isPlaying() && v.visualizerView.getVisibility() == View.INVISIBLE);
    assertFalse(shadowOf(v.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals(PlayerActivity.class.getName(), ScreenHost.started(v));
    assertTrue(v.isFinishing());
  }

  /**
   * Without DeviceVisualizer, the capture limits a device reports are absent; once playing, the
   * screen must toast err_visualizer.
   */
  @Test
  public void visualizerUnavailableShowsError() throws Exception {
    h = new ScreenHost(true);
    VisualizerActivity v = h.open(VisualizerActivity.class);
    h.until(() -> v.isPlayerReady());
    v.findViewById(R.id.visualizer_play).performClick();
    h.until(() -> h.p.isPlaying());
    h.until(() -> v.getString(R.string.err_visualizer).equals(h.toast()));
  }
}
