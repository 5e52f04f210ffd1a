/*
 * Tap handler for the playlist list: the entry at the tapped position is read from listView into
 * selectedItem, and its title opens that playlist's tracks. The library screen stays open, unlike
 * after a track tap.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

final class LibraryPlaylistClickListener implements AdapterView.OnItemClickListener {
    final LibraryActivity activity;

    LibraryPlaylistClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LibraryActivity.selectedItem = (LibraryItem) activity.listView.getItemAtPosition(position);
        // The tapped entry is stored statically, then the playlist named by its title is shown.
        activity.showPlaylistTracks(LibraryActivity.selectedItem.title);
    }
}
