/*
 * Drives the speed and pitch screens and their number-pad input screens against the running player
 * service that ScreenHost starts. Each test builds its own host, and the @After method stops it.
 * Service changes arrive asynchronously, so every action is followed by polling the service with
 * until rather than by an immediate check. Range ends come from the service: the test treats
 * getRate and getGain as the lowest and highest speed, and getTempo and getPitch as the lowest and
 * highest pitch, matching the labels and clamps the screens show.
 */
package com.beldazo.android.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.beldazo.android.widget.PitchInputActivity;
import com.beldazo.android.widget.SpeedInputActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 7: the speed and pitch screens and their number input, against the running player service. */
@RunWith(RobolectricTestRunner.class)
public class SpeedPitchActivityTest {
  /**
   * Assigned by each test, and read only by the cleanup below.
   */
  private ScreenHost h;

  @After
  public void stopServices() {
    // h stays null when a test failed before creating its host, and then there is nothing to stop.
    if (h != null) {
      h.host.stop();
    }
  }

  private String text(android.app.Activity a, int id) {
    // The value display is a Button, so the same helper reads the shown value and can also be
    // clicked to open the input screen.
    return ((Button) a.findViewById(id)).getText().toString();
  }

  private void click(android.app.Activity a, int id) {
    a.findViewById(id).performClick();
  }

  private SpeedActivity speed() throws Exception {
    h = new ScreenHost(true);
    SpeedActivity s = h.open(SpeedActivity.class);
    // The later drag steps take this listener from the shadow and call it directly, so the screen
    // must have attached it first.
    h.until(() -> shadowOf(s.speedSeekBar).getOnSeekBarChangeListener() != null);
    return s;
  }

  @Test
  public void speedScreenStepsSliderModeAndLinks() throws Exception {
    SpeedActivity s = speed();
    assertEquals("x1.00", text(s, R.id.pitch));
    // The range is the service's (here the first days' trial range); steps stop at its ends.
    assertEquals(String.format("x%.2f", h.p.getRate()), ((android.widget.TextView) s.findViewById(R.id.pitch_min)).getText().toString());
    assertEquals(String.format("x%.2f", h.p.getGain()), ((android.widget.TextView) s.findViewById(R.id.pitch_max)).getText().toString());
    int[] buttons = {R.id.p1_b8, R.id.p1_b5, R.id.p1_b9, R.id.p1_b11, R.id.p1_b13, R.id.p1_b12, R.id.p1_b7, R.id.p1_b6, R.id.p1_b4, R.id.p1_b3,
        R.id.p1_b1, R.id.p1_b1, R.id.p1_b1, R.id.p1_b1, R.id.p1_b1, R.id.p1_b1, R.id.p1_b2, R.id.p1_b2, R.id.p1_b2, R.id.p1_b2, R.id.p1_b2, R.id.p1_b2};
    float[] steps = {0.1f, 0.25f, 0.05f, 0.01f, -0.01f, -0.05f, -0.1f, -0.25f, 0.5f, -0.5f, 1, 1, 1, 1, 1, 1, -1, -1, -1, -1, -1, -1};
    for (int i = 0; i < buttons.length; i++) {
      // Each expected tempo is the current tempo plus the step, clamped to the service range. For
      // example, 1.00 + 0.1 gives 1.10 unless 1.10 is above getGain. It is computed before the
      // click, from the service's own value.
      float want = Math.max(h.p.getRate(), Math.min(h.p.getGain(), h.p.getCurrentTempo() + steps[i]));
      click(s, buttons[i]);
      // The 0.0015 tolerance absorbs float error, and it is finer than the two-decimal display
      // checked next.
      h.until(() -> Math.abs(h.p.getCurrentTempo() - want) < 0.0015f);
      assertEquals(String.format("x%.2f", want), text(s, R.id.pitch));
    }
    // The closing run of six −1 steps leaves the tempo clamped at the lower end.
    assertEquals(h.p.getRate(), h.p.getCurrentTempo(), 0.0015f);
    click(s, R.id.reset);
    h.until(() -> h.p.getCurrentTempo() == 1.0f);

    SeekBar.OnSeekBarChangeListener drag = shadowOf(s.speedSeekBar).getOnSeekBarChangeListener();
    // The slider counts thousandths above minSpeed, so for example a minSpeed of 0.5 would give
    // progress 1000 for x1.50.
    int progress = (int) ((1.5f - s.minSpeed) * 1000);
    s.speedSeekBar.setProgress(progress);
    // setProgress made in code does not reach the listener as a user change, so the user callback
    // is fired by hand. It updates only the label, and the tempo stays at 1.0.
    drag.onProgressChanged(s.speedSeekBar, progress, true);
    assertEquals("x1.50", text(s, R.id.pitch));
    assertEquals(1.0f, h.p.getCurrentTempo(), 0);
    // Releasing the slider is what sends the dragged value to the service.
    drag.onStopTrackingTouch(s.speedSeekBar);
    h.until(() -> h.p.getCurrentTempo() == 1.5f);

    assertEquals(View.GONE, s.findViewById(R.id.pitch_slider_a).getVisibility());
    // On the speed screen the toggle swaps the fine-step buttons for the slider.
    click(s, R.id.p1_toggle);
    assertEquals(View.VISIBLE, s.findViewById(R.id.pitch_slider_a).getVisibility());
    assertEquals(View.GONE, s.findViewById(R.id.pitch_fine_layout).getVisibility());

    // The two mode radio buttons switch the service's speech setting on and off.
    s.modeGroup.check(R.id.pitch_mode_on);
    h.until(() -> h.p.isSpeechSettingEnabled());
    s.modeGroup.check(R.id.pitch_mode_off);
    h.until(() -> !h.p.isSpeechSettingEnabled());

    // The value button opens the speed number input, and revert opens the pitch screen and closes
    // this one.
    click(s, R.id.pitch);
    assertEquals(SpeedInputActivity.class.getName(), ScreenHost.started(s));
    click(s, R.id.revert);
    assertEquals(PitchActivity.class.getName(), ScreenHost.started(s));
    assertTrue(s.isFinishing());
  }

  @Test
  public void pitchScreenStepsSliderPlayAndLinks() throws Exception {
    h = new ScreenHost(true);
    PitchActivity s = h.open(PitchActivity.class);
    h.until(() -> shadowOf(s.seekBar).getOnSeekBarChangeListener() != null);
    assertEquals("+0.00", text(s, R.id.pitch));
    int[] buttons = {R.id.p1_b8, R.id.p1_b5, R.id.p1_b4, R.id.p1_b1, R.id.p1_b7, R.id.p1_b6, R.id.p1_b3, R.id.p1_b2,
        R.id.p1_b1, R.id.p1_b1, R.id.p1_b1, R.id.p1_b1, R.id.p1_b1, R.id.p1_b1, R.id.p1_b1};
    float[] steps = {0.1f, 0.25f, 0.5f, 1, -0.1f, -0.25f, -0.5f, -1, 1, 1, 1, 1, 1, 1, 1};
    for (int i = 0; i < buttons.length; i++) {
      // The same clamp applies to pitch, within getTempo and getPitch, starting from +0.00.
      float want = Math.max(h.p.getTempo(), Math.min(h.p.getPitch(), h.p.getCurrentPitch() + steps[i]));
      click(s, buttons[i]);
      h.until(() -> Math.abs(h.p.getCurrentPitch() - want) < 0.0015f);
    }
    // The closing run of seven +1 steps leaves pitch at the upper end.
    assertEquals(h.p.getPitch(), h.p.getCurrentPitch(), 0.0015f);
    click(s, R.id.reset);
    h.until(() -> h.p.getCurrentPitch() == 0f);
    SeekBar.OnSeekBarChangeListener drag = shadowOf(s.seekBar).getOnSeekBarChangeListener();
    // Pitch progress is likewise thousandths above minPitch.
    int progress = (int) ((0.5f - s.minPitch) * 1000);
    s.seekBar.setProgress(progress);
    drag.onProgressChanged(s.seekBar, progress, true);
    assertEquals("+0.50", text(s, R.id.pitch));
    drag.onStopTrackingTouch(s.seekBar);
    h.until(() -> h.p.getCurrentPitch() == 0.5f);

    // On the pitch screen the same toggle starts and pauses playback instead.
    click(s, R.id.p1_toggle);
    h.until(() -> h.p.isPlaying());
    click(s, R.id.p1_toggle);
    h.until(() -> !h.p.isPlaying());
    click(s, R.id.pitch);
    assertEquals(PitchInputActivity.class.getName(), ScreenHost.started(s));
    click(s, R.id.revert);
    assertEquals(SpeedActivity.class.getName(), ScreenHost.started(s));
    assertTrue(s.isFinishing());
    new PitchServiceConnection(s).onServiceDisconnected(null);
    drag.onStopTrackingTouch(s.seekBar);             // the service gone: the change is dropped
    // Idles so that any work posted by the release runs. The test only requires that nothing
    // fails.
    h.host.idle(50);
  }

  private void keys(android.app.Activity in, int... ids) {
    for (int id : ids) {
      in.findViewById(id).performClick();
    }
  }

  private int background(android.app.Activity in) {
    return ((ColorDrawable) in.findViewById(R.id.numberinput_value_view).getBackground()).getColor();
  }

  @Test
  public void numberInputSetsTempoAndPitchWithinRange() throws Exception {
    SpeedActivity s = speed();
    // The tempo is set on the service first, so the input screen must show 1.25 when it opens.
    h.p.setTempo(1.25f);
    click(s, R.id.pitch);
    // The started intent is not launched by Robolectric, so the input screen is built here
    // directly.
    SpeedInputActivity in = h.open(SpeedInputActivity.class);
    h.until(() -> "1.25".contentEquals(((android.widget.TextView) in.findViewById(R.id.numberinput_value_view)).getText()));
    // Minus stays disabled on the speed input, so a negative speed cannot be typed.
    assertTrue(!in.findViewById(R.id.numberinput_key_minus).isEnabled());
    keys(in, R.id.numberinput_key_one, R.id.numberinput_key_decimal, R.id.numberinput_key_five, R.id.numberinput_key_enter);
    h.until(() -> h.p.getCurrentTempo() == 1.5f);
    // A 9 lies beyond the upper speed end. The display turns red, and after 200 ms the tempo is
    // still 1.5, so nothing was sent.
    keys(in, R.id.numberinput_key_nine, R.id.numberinput_key_enter);
    assertEquals(Color.RED, background(in));
    h.host.idle(200);
    assertEquals(1.5f, h.p.getCurrentTempo(), 0);
    keys(in, R.id.numberinput_close_button);
    assertTrue(in.isFinishing());

    PitchActivity pa = h.open(PitchActivity.class);
    h.until(() -> shadowOf(pa.seekBar).getOnSeekBarChangeListener() != null);
    click(pa, R.id.pitch);
    PitchInputActivity pin = h.open(PitchInputActivity.class);
    h.until(() -> "0.00".contentEquals(((android.widget.TextView) pin.findViewById(R.id.numberinput_value_view)).getText()));
    // −0.5 is typed with the sign key, a leading zero and a decimal separator.
    keys(pin, R.id.numberinput_key_minus, R.id.numberinput_key_zero, R.id.numberinput_key_decimal, R.id.numberinput_key_five, R.id.numberinput_key_enter);
    h.until(() -> h.p.getCurrentPitch() == -0.5f);
    // 30 is outside the pitch range. The display turns red and the pitch stays at −0.5.
    keys(pin, R.id.numberinput_key_clear, R.id.numberinput_key_three, R.id.numberinput_key_zero, R.id.numberinput_key_enter);
    assertEquals(Color.RED, background(pin));
    assertEquals(-0.5f, h.p.getCurrentPitch(), 0);
  }

  @Test
  public void numberPadEditingRules() throws Exception {
    h = new ScreenHost(true);
    // The range is set statically before the screen is built, since this test opens the input
    // screen without going through the pitch screen.
    PitchInputActivity.setRange(h.p.getTempo(), h.p.getPitch());
    PitchInputActivity in = h.open(PitchInputActivity.class);
    android.widget.TextView value = (android.widget.TextView) in.findViewById(R.id.numberinput_value_view);
    android.widget.TextView sign = (android.widget.TextView) in.findViewById(R.id.numberinput_sign_view);
    h.until(() -> "0.00".contentEquals(value.getText()));
    // The first key replaces the shown value; a lone zero gives way to the next digit; one separator only.
    keys(in, R.id.numberinput_key_minus, R.id.numberinput_key_zero, R.id.numberinput_key_two, R.id.numberinput_key_decimal,
        R.id.numberinput_key_decimal, R.id.numberinput_key_five);
    // Trace of the keys: minus sets the sign, 0 is shown alone, 2 replaces that lone zero, the
    // first separator is added, the second is ignored, and 5 gives "2.5".
    assertEquals("-", sign.getText().toString());
    assertEquals("2.5", value.getText().toString());
    // Clear also resets the sign to "+".
    keys(in, R.id.numberinput_key_clear, R.id.numberinput_key_three);
    assertEquals("+", sign.getText().toString());
    assertEquals("3", value.getText().toString());
    // Enter on a trailing separator completes it; enter again resends the shown value.
    keys(in, R.id.numberinput_key_clear, R.id.numberinput_key_one, R.id.numberinput_key_decimal, R.id.numberinput_key_enter);
    h.until(() -> h.p.getCurrentPitch() == 1f);
    // Moving the service's pitch away from 1 makes the resend visible: only the second enter can
    // bring it back to 1.
    h.p.setPitch(0f);
    keys(in, R.id.numberinput_key_enter);
    h.until(() -> h.p.getCurrentPitch() == 1f);
  }
}
