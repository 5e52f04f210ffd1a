package com.beldazo.android.widget;

import android.os.RemoteException;
import android.view.View;

final class PlaybackPositionToggleListener implements View.OnClickListener {
  final PlaybackPositionActivity activity;
  
  PlaybackPositionToggleListener(PlaybackPositionActivity activity) {
    this.activity = activity;
  }
  

  public final void onClick(View view)
  {
    // The player is null once the service has disconnected.
    if (this.activity.audioPlayer == null) return;
    try
    {
      // Acts only when isPlaying is true; repeat is switched off around the pause call and then
      // switched back on.
      if (this.activity.audioPlayer.isPlaying()) {
        this.activity.audioPlayer.setHistoryEnabled(false);
        this.activity.audioPlayer.pause();
        this.activity.audioPlayer.setHistoryEnabled(true);
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
