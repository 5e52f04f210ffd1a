/*
 * Long-press handler for a playlist's track rows: the entry at the pressed position is read from
 * listView, and its title and path are copied into the static selectedTitle and selectedPath. Then
 * the playlist track options dialog opens with the title, and the press is consumed.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

final class LibraryPlaylistTrackLongClickListener implements AdapterView.OnItemLongClickListener {
    final LibraryActivity activity;

    LibraryPlaylistTrackLongClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LibraryActivity.selectedItem = (LibraryItem) activity.listView.getItemAtPosition(position);
        LibraryActivity.selectedTitle = LibraryActivity.selectedItem.title;
        // selectedPath takes the entry's path. Both values are stored statically before the
        // rename starts.
        LibraryActivity.selectedPath = LibraryActivity.selectedItem.path;
        activity.showPlaylistTrackOptionsDialog(LibraryActivity.selectedTitle);
        return true;
    }
}
