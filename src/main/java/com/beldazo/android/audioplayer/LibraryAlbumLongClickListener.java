/*
 * Long-press handler for album rows in LibraryActivity's list: it takes the entry from listView by
 * position, not from the pressed view, and opens the album options dialog titled with that entry's
 * title.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

final class LibraryAlbumLongClickListener implements AdapterView.OnItemLongClickListener {
    final LibraryActivity activity;

    LibraryAlbumLongClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The pressed entry is stored statically before the folder menu opens. Returning true
        // consumes the long press.
        LibraryActivity.selectedItem = (LibraryItem) activity.listView.getItemAtPosition(position);
        activity.showAlbumOptionsDialog(LibraryActivity.selectedItem.title);
        return true;
    }
}
