/*
 * Reopens a history row by its record type: types 6 to 8 hand the resolved path and position to
 * LoadSongsActivity, while types 1 to 3 make the bound player load a folder, playlist or album,
 * then open, seek and play.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

import com.beldazo.android.data.HistoryRecord;
import com.beldazo.android.util.PathUtil;
import com.beldazo.android.widget.LoadSongsActivity;

/**
 * Opens a tapped history entry, then closes the history screen on every path, including a failed
 * remote call, but one: with no player bound, types other than 6 to 8 do nothing and it stays open.
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HistoryItem selection = (HistoryItem) activity.historyList.getItemAtPosition(position);
        HistoryRecord data = selection.record;
        String path = data.path;
        // Types 1 and 2 give the player the raw path; types 3 and 6 to 8 use the resolved form.
        String pathResolved = PathUtil.resolvePath(path);

        // Entry types that are opened through LoadSongsActivity
        if (6 == data.type) {
            // The source is handed over through static setters, not intent extras; the intent
            // below carries nothing.
            LoadSongsActivity.setSourceType(11);
            LoadSongsActivity.setSongAndPosition(pathResolved, data.position);

            Intent loadIntent = new Intent(activity, LoadSongsActivity.class);
            activity.startActivity(loadIntent);
            activity.finish();
            return;
        }

        if (7 == data.type) {
            LoadSongsActivity.setSourceType(12);
            LoadSongsActivity.setSongAndPosition(pathResolved, data.position);
            // Type 7 also passes the record's source string to setArtistName; type 8 does the same
            // with setAlbumName.
            LoadSongsActivity.setArtistName(data.source);

            Intent loadIntent = new Intent(activity, LoadSongsActivity.class);
            activity.startActivity(loadIntent);
            activity.finish();
            return;
        }

        if (8 == data.type) {
            LoadSongsActivity.setSourceType(13);
            LoadSongsActivity.setSongAndPosition(pathResolved, data.position);
            LoadSongsActivity.setAlbumName(data.source);

            Intent loadIntent = new Intent(activity, LoadSongsActivity.class);
            activity.startActivity(loadIntent);
            activity.finish();
            return;
        }

        if (null == activity.audioPlayer) return;
        // rc stays -1 for any type other than 1 to 3, so those types reach openTrack(0) with no
        // seek or play.
        int rc = -1;
        try {
            switch (data.type) {
                case 1:
                    rc = activity.audioPlayer.loadFolder(data.source, path);
                    break;
                case 2:
                    rc = activity.audioPlayer.loadPlaylist(data.source, data.trackNumber, path);
                    break;
                case 3:
                    // The album is looked up by the resolved path, and that same resolved path is
                    // given to loadAlbum.
                    String albumId = activity.audioPlayer.getAlbumIdByPath(pathResolved);
                    rc = activity.audioPlayer.loadAlbum(albumId, pathResolved);
                    break;
                default:
                    break;
            }

            // A negative result still calls openTrack(0). Seeking and prefetching happen
            // only for a supported track.
            if (rc < 0)
                activity.audioPlayer.openTrack(0);
            else if (activity.audioPlayer.openTrack(rc)) {
                // openTrack's boolean gates this step: for example, rc 4 opens track 4, and only
                // if that returns true does the player seek to the stored position and play.
                activity.audioPlayer.seekTo(data.position);
                activity.audioPlayer.play();
            }
        } catch (RemoteException e) {
            // A remote failure is only logged; the screen still finishes below.
            e.printStackTrace();
        }

        activity.finish();
    }
}
