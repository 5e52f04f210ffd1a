/*
 * Tap handler for a playlist's track rows: if the entry's file exists, it loads currentPlaylist
 * into the player service around that file, opens the returned track and plays it, then finishes
 * the library screen. audioPlayer is expected to be set when a track row can be tapped.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

final class LibraryPlaylistTrackClickListener implements AdapterView.OnItemClickListener {
    final LibraryActivity activity;

    LibraryPlaylistTrackClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LibraryActivity.selectedItem = (LibraryItem) activity.listView.getItemAtPosition(position);
        // When path names no existing file, nothing is opened and the screen stays open.
        if (true == FilerActivity.fileExists(LibraryActivity.selectedItem.path)) {
            try {
                // The offset argument is position + 1, so row 0 passes 1.
                int track = activity.audioPlayer.loadPlaylist(LibraryActivity.currentPlaylist, position + 1, LibraryActivity.selectedItem.path);
                // A negative result still calls openTrack(0). Play runs only for a
                // supported track.
                if (track < 0)
                    activity.audioPlayer.openTrack(0);
                else if (activity.audioPlayer.openTrack(track))
                    activity.audioPlayer.play();
            } catch (RemoteException e) {
                // A remote failure skips the rest of the loading, but the screen still finishes
                // below.
                e.printStackTrace();
            }

            // Finish this activity
            activity.finish();
        }
    }
}
