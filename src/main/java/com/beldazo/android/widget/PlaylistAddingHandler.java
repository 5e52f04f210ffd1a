/*
 * Handles messages for the playlist-adding screen. Message 1 retries every 100 ms until the player
 * is ready and then calls startAdding; message 2 closes the screen. The weak reference lets the
 * activity be collected.
 */
package com.beldazo.android.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PlaylistAddingHandler extends Handler {
  private final WeakReference<PlaylistAddingActivity> activity;
  
  public PlaylistAddingHandler(PlaylistAddingActivity activity) {
    this.activity = new WeakReference<PlaylistAddingActivity>(activity);
  }
  

  public final void handleMessage(Message msg)
  {
    PlaylistAddingActivity activity = this.activity.get();
    if (null != activity) {
      switch (msg.what) {
      case 1: 
        if (activity.isPlayerReady()) {
          activity.startAdding();
        } else {
          sendEmptyMessageDelayed(1, 100L);
        }
        
        break;
      case 2: 
        // PlaylistAddingTask sends this once the tracks have been added.
        activity.finish();
      }
    }
  }
}
