/*
 * Steps the song info screen to the next track in the player's list and wraps from the last track
 * to the first.
 */
package com.beldazo.android.widget;

import android.os.RemoteException;
import android.view.View;

final class SongInfoNextListener implements View.OnClickListener {
  final SongInfoBrowserActivity activity;
  
  SongInfoNextListener(SongInfoBrowserActivity activity) {
    this.activity = activity;
  }
  

  public final void onClick(View view)
  {
    try
    {
      activity.position += 1;
      
      // For example, with count 5, position 4 becomes 5, which is above 4, so it wraps to 0.
      if (activity.position > activity.count - 1) {
        activity.position = 0;
      }
      
      // If this throws, position has already been moved.
      String song = activity.audioPlayer.getTrackPathAt(activity.position);
      activity.showSong(song);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
