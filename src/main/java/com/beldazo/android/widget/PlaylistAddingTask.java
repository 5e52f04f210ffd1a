/*
 * Adds a folder's, artist's or genre's tracks to the pending playlist, chosen by
 * PlaylistAddingActivity.mode. It then shows how many tracks were added and asks the handler to
 * close the screen.
 */
package com.beldazo.android.widget;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.data.PlaylistStore;

final class PlaylistAddingTask implements Runnable {
  final PlaylistAddingActivity activity;
  
  PlaylistAddingTask(PlaylistAddingActivity activity) {
    this.activity = activity;
  }
  

  public final void run()
  {
    int added = 0;
    // Each run uses a new store over the app's playlists directory.
    PlaylistStore store = new PlaylistStore(activity.getApplicationContext(), MyApp.getPlaylistsDir());
    // Modes 1, 2 and 3 pick folder, artist or genre. Any other mode adds nothing, so the count
    // stays 0.
    switch (PlaylistAddingActivity.mode) {
    case 1: 
      added = store.addDirectoryTracks(PlaylistAddingActivity.pendingPlaylist, PlaylistAddingActivity.pendingFolder);
      break;
    
    case 2: 
      added = store.addArtistTracks(PlaylistAddingActivity.pendingPlaylist, PlaylistAddingActivity.pendingArtist);
      break;
    
    case 3: 
      added = store.addGenreTracks(PlaylistAddingActivity.pendingPlaylist, PlaylistAddingActivity.pendingGenre);
    }
    
    
    // Exactly one track uses the singular string, which takes only the playlist name. A count of
    // 0, or 2 and above, such as 3, uses the plural string with the count.
    if (1 == added) {
      activity.showMessage(String.format(MyApp.getLocale(), activity.getString(R.string.adding_single_track), PlaylistAddingActivity.pendingPlaylist));
    } else {
      activity.showMessage(String.format(MyApp.getLocale(), activity.getString(R.string.adding_tracks), added, PlaylistAddingActivity.pendingPlaylist));
    }
    


    // PlaylistAddingHandler treats message 2 as a request to finish the activity.
    activity.handler.sendEmptyMessageDelayed(2, 0L);
  }
}
