/*
 * Long-press handler for the playlist list: it stores the pressed entry, makes its title the
 * static currentPlaylist and opens the playlist options dialog. Because currentPlaylist stays set,
 * a later mode-6 long press handled by LibraryHeaderLongClickListener plays this playlist unless
 * something changes it first.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

final class LibraryPlaylistLongClickListener implements AdapterView.OnItemLongClickListener {
    final LibraryActivity activity;

    LibraryPlaylistLongClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LibraryActivity.selectedItem = (LibraryItem) activity.listView.getItemAtPosition(position);
        // The entry's title becomes the current playlist before the playlist menu opens, and stays
        // set afterwards.
        LibraryActivity.currentPlaylist = LibraryActivity.selectedItem.title;
        activity.showPlaylistOptionsDialog(LibraryActivity.currentPlaylist);
        return true;
    }
}
