/*
 * Next-button handler for PlaybackPositionActivity. choose moves the activity's trackIndex by step
 * with wraparound, then refreshes the number and title views from the bound player.
 */
package com.beldazo.android.widget;

import android.os.RemoteException;
import android.view.View;

import com.beldazo.android.audioplayer.MyApp;

import java.io.File;

/**
 * Chooses the next track of the play list (wrapping at the end) and shows its number and file
 * name; Done opens the chosen track.
 */
final class PlaybackPositionNextListener implements View.OnClickListener {
  final PlaybackPositionActivity activity;

  PlaybackPositionNextListener(PlaybackPositionActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    choose(activity, 1);
  }

  static void choose(PlaybackPositionActivity activity, int step) {
    // The player is null once the service has disconnected.
    if (activity.audioPlayer == null) return;
    try {
      int count = activity.audioPlayer.getTrackCount();
      // With an empty list nothing changes, which also avoids a modulo by zero.
      if (count > 0) {
        // Adding count keeps a backward step non-negative. With 5 tracks, index 0 and step -1 give
        // (0-1+5)%5 = 4, and index 4 with step 1 gives 0.
        activity.trackIndex = (activity.trackIndex + step + count) % count;
        // Shows the number the player reports for that index, not index+1, e.g. "3/5".
        activity.trackNumberView.setText(String.format(MyApp.getLocale(), "%d/%d",
            activity.audioPlayer.getTrackNumberAt(activity.trackIndex), count));
        // Only the last path segment, the file name, is shown.
        activity.titleView.setText(new File(activity.audioPlayer.getTrackPathAt(activity.trackIndex)).getName());
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
