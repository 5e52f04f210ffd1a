/*
 * Cycles the skip-button unit through HOUR, MINUTE, SECOND and MSEC and back, then refreshes the
 * unit labels.
 */
package com.beldazo.android.widget;

import android.view.View;

import com.beldazo.android.util.TimeFormat;

final class PlaybackPositionStepUnitListener implements View.OnClickListener {
  final PlaybackPositionActivity activity;
  
  PlaybackPositionStepUnitListener(PlaybackPositionActivity activity) {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    switch (activity.unit) {
    case HOUR: 
      activity.unit = TimeUnit.MINUTE;
      break;
    
    case MINUTE: 
      activity.unit = TimeUnit.SECOND;
      break;
    
    case SECOND: 
      activity.unit = TimeUnit.MSEC;
      break;
    
    case MSEC:
      // HOUR comes back only when the seek bar's max is over an hour. Otherwise the cycle wraps
      // from MSEC to MINUTE and skips HOUR.
      if (TimeFormat.isOverHour(activity.seekBar.getMax())) {
        activity.unit = TimeUnit.HOUR;
      } else {
        activity.unit = TimeUnit.MINUTE;
      }
      break;
    }
    
    activity.updateUnitLabels();
  }
}
