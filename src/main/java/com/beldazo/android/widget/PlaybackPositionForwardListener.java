/*
 * Moves the position seek bar forward by a fine step set by the selected unit: 1 hour, 1 minute, 1
 * second or 100 ms.
 */
package com.beldazo.android.widget;

import android.view.View;

final class PlaybackPositionForwardListener implements View.OnClickListener {
  final PlaybackPositionActivity activity;
  
  PlaybackPositionForwardListener(PlaybackPositionActivity activity) {
    this.activity = activity;
  }
  

  public final void onClick(View view)
  {
    int position = activity.seekBar.getProgress();
    switch (activity.unit) {
    case HOUR: 
      // The sum is done in long and cast back to int.
      position = (int)(position + 3600000L);
      break;
    case MINUTE: 
      position = (int)(position + 60000L);
      break;
    case SECOND: 
      position = (int)(position + 1000L);
      break;
    case MSEC: 
      position += 100;
    }
    
    // For example, progress 59000 in SECOND becomes 60000 here.
    activity.setSeekProgress(position);
  }
}
