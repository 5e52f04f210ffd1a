/*
 * Sets or cancels the sleep timer on the player service. Nothing happens while the service is
 * disconnected.
 */
package com.beldazo.android.widget;

import android.os.RemoteException;
import android.view.View;

final class SleepTimerToggleListener implements View.OnClickListener {
  final SleepTimerActivity activity;
  
  SleepTimerToggleListener(SleepTimerActivity activity) {
    this.activity = activity;
  }
  

  public final void onClick(View view)
  {
    if (activity.audioPlayer != null) {
      
      try {
        if (0L == activity.timerStart) {
          // A timerStart of 0 means no timer is known. The slider progress then indexes
          // presetMinutes to get the minutes to set.
          int minutes = SleepTimerActivity.presetMinutes[activity.seekBar.getProgress()];
          activity.audioPlayer.setSleepTimer(minutes);
          
          // Start and end are read back from the service rather than computed here.
          activity.timerStart = activity.audioPlayer.getSleepTimerStart();
          activity.timerEnd = activity.audioPlayer.getSleepTimerEnd();
        } else {
          // Sends 0 minutes and clears the local times, so the next press sets a timer again. The
          // button text changes only on the handler's next message 2.
          activity.audioPlayer.setSleepTimer(0);
          
          activity.timerStart = 0L;
          activity.timerEnd = 0L;
        }
        
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
  }
}
