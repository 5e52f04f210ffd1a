package com.beldazo.android.widget;

import android.os.RemoteException;
import android.view.View;

final class PlaybackPositionApplyListener implements View.OnClickListener {
  final PlaybackPositionActivity activity;
  
  PlaybackPositionApplyListener(PlaybackPositionActivity activity) {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    // The player is null once the service has disconnected; the screen then just closes.
    if (this.activity.audioPlayer == null) {
      this.activity.finish();
      return;
    }
    try {
      // Read before any other call, so the play decision uses the state from when the button
      // was pressed.
      boolean paused = this.activity.audioPlayer.isPlaying();
      this.activity.audioPlayer.setHistoryEnabled(false);
      
      // switch to the selected track first when the service holds another one
      boolean opened = true;
      // If getCurrentIndex differs from trackIndex, the seek happens only when
      // openTrack accepts trackIndex.
      if (this.activity.audioPlayer.getCurrentIndex() != this.activity.trackIndex) {
        opened = this.activity.audioPlayer.openTrack(this.activity.trackIndex);
      }
      
      if (opened) {
      	activity.audioPlayer.seekTo(this.activity.seekBar.getProgress());
        if (paused) {
          activity.audioPlayer.play();
        }
      }
      

      this.activity.audioPlayer.setHistoryEnabled(true);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    
    // Runs even after a RemoteException, so the screen always closes.
    this.activity.finish();
  }
}
