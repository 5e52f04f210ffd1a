/*
 * Moves the position seek bar back by a coarse step set by the selected unit: 5 hours, 5 minutes,
 * 5 seconds or 500 ms.
 */
package com.beldazo.android.widget;

import android.view.View;

final class PlaybackPositionBigRewindListener implements View.OnClickListener {
  final PlaybackPositionActivity activity;
  
  PlaybackPositionBigRewindListener(PlaybackPositionActivity activity) {
    this.activity = activity;
  }
  

  public final void onClick(View view)
  {
    int position = activity.seekBar.getProgress();
    switch (activity.unit) {
    case HOUR: 
      // The difference is done in long and cast back to int.
      position = (int)(position - 18000000L);
      break;
    case MINUTE: 
      position = (int)(position - 300000L);
      break;
    case SECOND: 
      position = (int)(position - 5000L);
      break;
    case MSEC: 
      position -= 500;
    }
    
    // No lower bound is applied here; progress 2000 in SECOND passes -3000 on.
    activity.setSeekProgress(position);
  }
}
