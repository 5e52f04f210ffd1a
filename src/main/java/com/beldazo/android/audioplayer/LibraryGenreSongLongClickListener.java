/*
 * Long-press handler for a genre's song rows, identical in effect to
 * LibraryArtistSongLongClickListener. Title and path are read from the row's txtTitle and txtPath
 * views, not from a LibraryItem, so selectedItem keeps whatever an earlier press stored. It then
 * opens the track options dialog and consumes the press.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class LibraryGenreSongLongClickListener implements AdapterView.OnItemLongClickListener {
    final LibraryActivity activity;

    LibraryGenreSongLongClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final TextView titleView = (TextView) view.findViewById(R.id.txtTitle);
        final TextView infoView = (TextView) view.findViewById(R.id.txtPath);

        // Title and info come from the row's visible text. They are stored statically before the
        // menu opens, so both outlive this call.
        LibraryActivity.selectedTitle = titleView.getText().toString();
        LibraryActivity.selectedPath = infoView.getText().toString();

        activity.showAlbumTrackOptionsDialog(LibraryActivity.selectedTitle);
        return true;
    }
}
