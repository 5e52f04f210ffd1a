/*
 * Handles messages for the sleep timer screen. Message 1 retries every 100 ms until the player is
 * ready and then loads the timer state. Message 2 refreshes the remaining time and the button
 * label.
 */
package com.beldazo.android.widget;

import android.os.Handler;
import android.os.Message;

import com.beldazo.android.audioplayer.R;

import java.lang.ref.WeakReference;

final class SleepTimerHandler extends Handler
{
  private final WeakReference<SleepTimerActivity> activity;
  
  public SleepTimerHandler(SleepTimerActivity activity) {
    this.activity = new WeakReference<SleepTimerActivity>(activity);
  }
  

  public final void handleMessage(Message msg)
  {
    SleepTimerActivity activity = this.activity.get();
    if (null != activity) {
      switch (msg.what) {
      case 1: 
        if (activity.isPlayerReady()) {
          activity.loadTimerState();
        } else {
          sendEmptyMessageDelayed(1, 100L);
        }
        break;
      case 2: 
        // A remaining time of 0 clears timerStart, so SleepTimerToggleListener's next press sets a
        // timer instead of cancelling one.
        if (0L == activity.updateRemainingTime()) {
          activity.setButton.setText(R.string.set_timer);
          activity.timerStart = 0L;
          activity.timerEnd = 0L;
        } else {
          activity.setButton.setText(R.string.cancel_timer);
        }
        break;
      }
    }
  }
}
