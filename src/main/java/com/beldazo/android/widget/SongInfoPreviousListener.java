/*
 * Steps the song info screen to the previous track in the player's list and wraps from the first
 * track to the last.
 */
package com.beldazo.android.widget;

import android.os.RemoteException;
import android.view.View;

final class SongInfoPreviousListener implements View.OnClickListener {
  final SongInfoBrowserActivity activity;
  
  SongInfoPreviousListener(SongInfoBrowserActivity activity) {
    this.activity = activity;
  }
  

  public final void onClick(View view)
  {
    try
    {
      activity.position -= 1;
      
      if (this.activity.position < 0) {
        // For example, with count 5, position 0 becomes -1 and wraps to 4.
        activity.position = (this.activity.count - 1);
      }
      
      // If this throws, position has already been moved.
      String song = activity.audioPlayer.getTrackPathAt(this.activity.position);
      this.activity.showSong(song);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
