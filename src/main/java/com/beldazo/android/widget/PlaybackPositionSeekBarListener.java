/*
 * Refreshes the time text on each change of the position seek bar, whether it moved by touch or
 * from code, because fromUser is ignored.
 */
package com.beldazo.android.widget;

import android.widget.SeekBar;

final class PlaybackPositionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final PlaybackPositionActivity activity;
  
  PlaybackPositionSeekBarListener(PlaybackPositionActivity activity) {
    this.activity = activity;
  }
  

  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Passes the bar's max together with the new progress.
    activity.updateTimeDisplay(activity.seekBar.getMax(), progress);
  }
  
  public final void onStartTrackingTouch(SeekBar seekBar) {}
  
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
