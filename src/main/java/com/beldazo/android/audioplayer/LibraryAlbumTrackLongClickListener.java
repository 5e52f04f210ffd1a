/*
 * Long-press handler for album track rows: the entry at the pressed position is read from
 * listView, and its title and path are copied into LibraryActivity's static selectedTitle and
 * selectedPath before the track options dialog opens with that title. It returns true, so the long
 * press is not also handled as a click.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

final class LibraryAlbumTrackLongClickListener implements AdapterView.OnItemLongClickListener {
    final LibraryActivity activity;

    LibraryAlbumTrackLongClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LibraryActivity.selectedItem = (LibraryItem) activity.listView.getItemAtPosition(position);
        LibraryActivity.selectedTitle = LibraryActivity.selectedItem.title;
        // selectedPath takes the entry's path here, not the row's info text as the text
        // long-click listeners do.
        LibraryActivity.selectedPath = LibraryActivity.selectedItem.path;
        activity.showAlbumTrackOptionsDialog(LibraryActivity.selectedTitle);
        return true;
    }
}
