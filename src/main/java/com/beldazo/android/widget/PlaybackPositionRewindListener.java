/*
 * Moves the position seek bar back by a fine step set by the selected unit: 1 hour, 1 minute, 1
 * second or 100 ms.
 */
package com.beldazo.android.widget;

import android.view.View;

final class PlaybackPositionRewindListener implements View.OnClickListener {
  final PlaybackPositionActivity activity;
  
  PlaybackPositionRewindListener(PlaybackPositionActivity activity) {
    this.activity = activity;
  }
  

  public final void onClick(View view)
  {
    int position = activity.seekBar.getProgress();
    switch (activity.unit) {
    case HOUR: 
      // The difference is done in long and cast back to int.
      position = (int)(position - 3600000L);
      break;
    case MINUTE: 
      position = (int)(position - 60000L);
      break;
    case SECOND: 
      position = (int)(position - 1000L);
      break;
    case MSEC: 
      position -= 100;
    }
    
    // No lower bound is applied here; progress 50 in MSEC passes -50 on.
    activity.setSeekProgress(position);
  }
}
