/*
 * Shows the preset for each position the sleep timer slider moves to.
 */
package com.beldazo.android.widget;

import android.widget.SeekBar;

final class SleepTimerSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
  final SleepTimerActivity activity;
  
  SleepTimerSeekBarListener(SleepTimerActivity activity) {
    this.activity = activity;
  }
  
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Only progress from 0 up to presetMinutes.length, inclusive, reaches showPreset.
    if ((progress >= 0) && (SleepTimerActivity.presetMinutes.length >= progress)) {
      activity.showPreset(progress);
    }
  }
  
  public final void onStartTrackingTouch(SeekBar seekBar) {}
  
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
