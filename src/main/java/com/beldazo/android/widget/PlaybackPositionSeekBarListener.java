package com.beldazo.android.widget;

import android.widget.SeekBar;

final class PlaybackPositionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final PlaybackPositionActivity activity;
  
  PlaybackPositionSeekBarListener(PlaybackPositionActivity activity) {
    this.activity = activity;
  }
  

  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Runs for progress set from code as well as for drags, so button steps also refresh the time
    // text.
    activity.updateTimeDisplay(activity.seekBar.getMax(), paramInt);
  }
  
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
