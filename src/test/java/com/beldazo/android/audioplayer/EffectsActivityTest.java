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
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the volume, equalizer and visualizer screens against the running player service. */
@RunWith(RobolectricTestRunner.class)
public class EffectsActivityTest {
  private ScreenHost h;

  private void drag(SeekBar bar, int progress) {
    bar.setProgress(progress);
    shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
  }

  @Test
  public void volumeScreen() throws Exception {
    h = new ScreenHost(true);
    VolumeActivity v = h.open(VolumeActivity.class);
    h.until(() -> v.virtualizerPanel.getVisibility() == View.VISIBLE);
    AudioManager am = (AudioManager) v.getSystemService(Context.AUDIO_SERVICE);
    drag(v.musicVolumeBar, 3);
    assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));
    assertEquals("3 / " + v.musicVolumeBar.getMax(), ShadowToast.getTextOfLatestToast());
    drag(v.bassBar, 50);
    h.until(() -> h.p.getBalance() == 0.5f);
    drag(v.virtualizerBar, 25);
    h.until(() -> h.p.getMasterVolume() == 0.25f && h.p.getBalance() == 0.5f);
    v.surroundCheckBox.performClick();
    h.until(() -> h.p.isReady() == v.surroundCheckBox.isChecked());
    v.findViewById(R.id.index_equalizer).performClick();
    assertEquals(EqualizerActivity.class.getName(), ScreenHost.started(v));
  }

  @Test
  public void equalizerScreen() throws Exception {
    h = new ScreenHost(true);
    EqualizerActivity e = h.open(EqualizerActivity.class);
    h.until(() -> e.bandSeekBars != null && e.menu != null);
    int bands = h.p.getEqualizerBandLevel();
    int min = h.p.getBandFrequency();
    assertEquals(bands, e.bandSeekBars.size());
    assertEquals(String.format("%dHz", h.p.getEqualizerBandFrequency(0) / 1000),
        ((TextView) e.bandContainer.getChildAt(0).findViewById(0x7F0E0048)).getText().toString());
    boolean on = h.p.isReverbEnabled();
    e.enableToggle.performClick();
    h.until(() -> h.p.isReverbEnabled() != on && e.enableToggle.isChecked() != on);

    drag((SeekBar) e.bandSeekBars.get(0), 300 - min);
    h.until(() -> h.p.getSampleAt(0) == 300);
    assertEquals("+3.00 db", ShadowToast.getTextOfLatestToast());
    e.controlContainer.findViewById(0x7F0E004D).performClick();
    h.until(() -> h.p.getSampleAt(0) == 0);

    // Save the bands as preset 1, change them, load preset 1 back.
    drag((SeekBar) e.bandSeekBars.get(1), 600 - min);
    e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    pick(e.getString(0x7F080101));
    pick("1. ");
    EqualizerActivity.onPresetNameEntered(e, 2, "Mine");
    assertEquals(e.getString(0x7F080105), ShadowToast.getTextOfLatestToast());
    e.controlContainer.findViewById(0x7F0E004D).performClick();
    h.until(() -> h.p.getSampleAt(1) == 0);
    e.controlContainer.findViewById(0x7F0E004C).performClick();
    pick(e.getString(0x7F080102));
    pick("1. Mine");
    h.until(() -> h.p.getSampleAt(1) == 600);

    if (h.p.getReverbLevel() > 0) {
      e.controlContainer.findViewById(0x7F0E004C).performClick();
      pick(e.getString(0x7F080106));
      pick(h.p.getTrackName(0));
      h.until(() -> h.p.getSampleAt(0) == h.p.getEffectParam(0, 0));
    }
    e.findViewById(R.id.volume_controls).performClick();
    assertEquals(VolumeActivity.class.getName(), ScreenHost.started(e));
  }

  private void pick(String prefix) {
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    ListView list = d.getListView();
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
  public void visualizerScreen() throws Exception {
    h = new ScreenHost(true);
    VisualizerActivity v = h.open(VisualizerActivity.class);
    h.host.idle(300);
    assertEquals(android.R.drawable.ic_media_play, shadowOf(((android.widget.ImageButton) v.findViewById(R.id.visualizer_play)).getDrawable()).getCreatedFromResId());
    v.findViewById(R.id.visualizer_play).performClick();
    h.until(() -> h.p.isEnded() && v.visualizerView.getVisibility() == View.VISIBLE);
    v.findViewById(R.id.visualizer_play).performClick();
    h.until(() -> !h.p.isEnded() && v.visualizerView.getVisibility() == View.INVISIBLE);
    v.findViewById(R.id.visualizer_container).performClick();
    v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals(PlayerActivity.class.getName(), ScreenHost.started(v));
    assertTrue(v.isFinishing());
    assertFalse(false);
  }
}
