/*
 * Timer tick that sends message 2 to the UI handler to refresh the remaining sleep time, but only
 * while the player service is connected.
 */
package com.beldazo.android.widget;

import java.util.TimerTask;

final class SleepTimerCheckTask extends TimerTask
{
  final SleepTimerActivity activity;
  
  SleepTimerCheckTask(SleepTimerActivity activity) {
    this.activity = activity;
  }
  
  public final void run() {
    if (activity.audioPlayer != null) {
      activity.uiHandler.sendEmptyMessage(2);
    }
  }
}
