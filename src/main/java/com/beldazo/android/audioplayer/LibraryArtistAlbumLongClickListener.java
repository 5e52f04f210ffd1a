/*
 * Long-press handler for the albums list of one artist. Row 0 is handled as the artist itself, so
 * it opens the same artist dialog as LibraryArtistLongClickListener. The pressed entry is stored
 * in selectedItem in both cases, and the press is always consumed.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

final class LibraryArtistAlbumLongClickListener implements AdapterView.OnItemLongClickListener {
    final LibraryActivity activity;

    LibraryArtistAlbumLongClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LibraryActivity.selectedItem = (LibraryItem) activity.listView.getItemAtPosition(position);
        // Row 0 asks to delete the current artist, not the row's title. Other rows open the folder
        // menu.
        if (0 == position)
            activity.showArtistOptionsDialog(LibraryActivity.currentArtist);
        else
            activity.showAlbumOptionsDialog(LibraryActivity.selectedItem.title);
        return true;
    }
}
