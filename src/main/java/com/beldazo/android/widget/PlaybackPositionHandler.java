/*
 * Handles messages for the playback position screen. It holds the activity through a weak
 * reference, so queued messages do not keep the activity reachable.
 */
package com.beldazo.android.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PlaybackPositionHandler extends Handler {
  private final WeakReference<PlaybackPositionActivity> activity;
  
  public PlaybackPositionHandler(PlaybackPositionActivity activity) {
    this.activity = new WeakReference<PlaybackPositionActivity>(activity);
  }
  

  public final void handleMessage(Message msg)
  {
    PlaybackPositionActivity activity = this.activity.get();
    // Messages that arrive after the activity has been collected are dropped.
    if (null != activity) {
      switch (msg.what) {
      case 1: 
        if (activity.isPlayerReady()) {
          activity.updateInfo();
        } else {
          // Retries every 100 ms until the player is ready, then fills the screen once through
          // updateInfo.
          sendEmptyMessageDelayed(1, 100L);
        }
        
        break;
      }
    }
  }
}
