/*
 * Tap handler for the albums list of one artist: it records the tapped entry and the list's scroll
 * position, then opens either the current artist's songs for row 0 or the tapped album's tracks by
 * title and albumId.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

final class LibraryArtistAlbumClickListener implements AdapterView.OnItemClickListener {
    final LibraryActivity activity;

    LibraryArtistAlbumClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LibraryActivity.selectedItem = (LibraryItem) activity.listView.getItemAtPosition(position);
        // getChildAt(0) is the first visible row view, and its top is negative when that row is
        // partly scrolled off, for example -24.
        View topChild = activity.listView.getChildAt(0);
        // The position is saved into the savedArtistAlbums fields, not into savedFirstIndex or
        // savedTopOffset. A missing top child gives offset 0.
        LibraryActivity.savedArtistAlbumsIndex = activity.listView.getFirstVisiblePosition();
        LibraryActivity.savedArtistAlbumsOffset = topChild != null ? topChild.getTop() : 0;
        // Row 0 opens the current artist's root. Other rows open their own folder.
        if (0 == position)
            activity.showArtistSongs(LibraryActivity.currentArtist);
        else
            activity.showArtistAlbumTracks(LibraryActivity.selectedItem.title, LibraryActivity.selectedItem.albumId);
    }
}
