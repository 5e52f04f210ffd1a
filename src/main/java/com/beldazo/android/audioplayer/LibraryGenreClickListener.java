/*
 * Tap handler for the genre list: it records the tapped entry and saves the scroll position into
 * savedFirstIndex and savedTopOffset, fields the artist-albums handler leaves alone. It then opens
 * the genre's songs using the entry's title and album.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

final class LibraryGenreClickListener implements AdapterView.OnItemClickListener {
    final LibraryActivity activity;

    LibraryGenreClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LibraryActivity.selectedItem = (LibraryItem) activity.listView.getItemAtPosition(position);
        // Scroll state is saved before navigating: the first visible index plus its top offset.
        // The offset falls back to 0 with no children.
        View topChild = activity.listView.getChildAt(0);
        // If row 7 is the first visible row and is scrolled 30 pixels up, this stores 7 and -30.
        LibraryActivity.savedFirstIndex = activity.listView.getFirstVisiblePosition();
        LibraryActivity.savedTopOffset = topChild != null ? topChild.getTop() : 0;
        // Tracks are chosen by both the entry's title and its album.
        activity.showGenreSongs(LibraryActivity.selectedItem.title, LibraryActivity.selectedItem.album);
    }
}
