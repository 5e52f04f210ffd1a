/*
 * Tap handler for album track rows: it records the tapped LibraryItem in the static selectedItem,
 * hands its albumId and path to playFromLibrary, and closes the library screen.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

final class LibraryAlbumTrackClickListener implements AdapterView.OnItemClickListener {
    final LibraryActivity activity;

    LibraryAlbumTrackClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast needs the list's adapter to hold LibraryItem entries.
        LibraryActivity.selectedItem = (LibraryItem) activity.listView.getItemAtPosition(position);
        // Plays by path and albumId, then finishes regardless of whether playback opens.
        activity.playFromLibrary(LibraryActivity.selectedItem.albumId, LibraryActivity.selectedItem.path);
        activity.finish();
    }
}
