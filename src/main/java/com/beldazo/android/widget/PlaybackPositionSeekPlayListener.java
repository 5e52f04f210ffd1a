package com.beldazo.android.widget;

import android.os.RemoteException;
import android.view.View;

final class PlaybackPositionSeekPlayListener implements View.OnClickListener {
  final PlaybackPositionActivity activity;
  
  PlaybackPositionSeekPlayListener(PlaybackPositionActivity activity) {
    this.activity = activity;
  }
  

  /**
   * Does the same seek as the apply button, but always calls play and keeps the screen open.
   */
  public final void onClick(View view)
  {
    // The player is null once the service has disconnected; then there is nothing to seek.
    if (this.activity.audioPlayer == null) return;
    try
    {
      // If a RemoteException is thrown, the setHistoryEnabled(true) below is not reached.
      this.activity.audioPlayer.setHistoryEnabled(false);
      
      // switch to the selected track first when the service holds another one
      boolean opened = true;
      if (this.activity.audioPlayer.getCurrentIndex() != this.activity.trackIndex) {
        opened = this.activity.audioPlayer.openTrack(this.activity.trackIndex);
      }
      
      if (opened) {
      	activity.audioPlayer.seekTo(this.activity.seekBar.getProgress());
        this.activity.audioPlayer.play();
      }
      

      this.activity.audioPlayer.setHistoryEnabled(true);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
