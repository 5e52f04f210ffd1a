package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

final class LibraryNameLongClickListener implements AdapterView.OnItemLongClickListener {
    final LibraryActivity activity;

    LibraryNameLongClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LibraryActivity.selectedItem = (LibraryItem) activity.listView.getItemAtPosition(position);
        LibraryActivity.selectedTitle = LibraryActivity.selectedItem.title;
        // selectedInfo takes the entry's albumId here, not the row's info text as the text
        // long-click listeners do.
        LibraryActivity.selectedInfo = LibraryActivity.selectedItem.albumId;
        activity.showAlbumTrackOptionsDialog(LibraryActivity.selectedTitle);
        return true;
    }
}
