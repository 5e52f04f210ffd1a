/*
 * Long-press handler for the artist list: the pressed entry's title is passed to
 * showArtistOptionsDialog. The artist-albums list opens the same dialog for its row 0, but there
 * the name comes from currentArtist instead.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

final class LibraryArtistLongClickListener implements AdapterView.OnItemLongClickListener {
    final LibraryActivity activity;

    LibraryArtistLongClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The pressed entry is stored statically before the delete confirmation opens. Returning
        // true consumes the long press.
        LibraryActivity.selectedItem = (LibraryItem) activity.listView.getItemAtPosition(position);
        activity.showArtistOptionsDialog(LibraryActivity.selectedItem.title);
        return true;
    }
}
