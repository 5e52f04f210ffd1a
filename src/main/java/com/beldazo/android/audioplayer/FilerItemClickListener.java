/*
 * Handles taps on file list rows by the entry's name. "../" lists the parent of the current
 * folder. A name ending in "/" saves the scroll state and opens that subfolder. Any other name is
 * loaded into the player as a track, and then the browser closes.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class FilerItemClickListener implements AdapterView.OnItemClickListener {
    final FilerActivity activity;

    FilerItemClickListener(FilerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ListView list = (ListView)parent;
        FileEntry entry = (FileEntry)list.getItemAtPosition(position);

        // Paths are joined by plain concatenation: with currentFolder "/music/", a tap on "rock/"
        // opens "/music/rock/".
        if (true == entry.name.equals("../")) {
            activity.listFolder(FilerActivity.getParentPath(FilerActivity.currentFolder));
        }
        else if (true == entry.name.endsWith("/")) {
            // Save current scroll position.
            View firstRow = list.getChildAt(0);
            int pos = list.getFirstVisiblePosition();
            // A list with no visible child has no first row, so the pixel offset falls back to 0.
            // Both values are stored under the folder being left.
            int top = (null != firstRow) ? firstRow.getTop() : 0;
            activity.scrollPositions.put(FilerActivity.currentFolder, pos);
            activity.scrollOffsets.put(FilerActivity.currentFolder, top);

            // Open the folder.
            activity.listFolder(FilerActivity.currentFolder + entry.name);
        }
        else {
            // Open entry track in music player.
            try {
                // The folder goes with the full path. A negative result still queries index 0, and
                // play runs only for a supported index.
                int result = activity.audioPlayer.loadFolder(FilerActivity.currentFolder, FilerActivity.currentFolder + entry.name);
                if (result < 0) {
                    activity.audioPlayer.openTrack(0);
                }
                else if (true == activity.audioPlayer.openTrack(result)) {
                    activity.audioPlayer.play();
                }
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }

            // The browser closes after every track tap, including when the remote call threw.
            activity.finish();
        }
    }
}
