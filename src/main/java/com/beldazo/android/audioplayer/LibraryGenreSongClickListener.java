/*
 * Tap handler for a genre's song rows, mirroring LibraryArtistSongClickListener but with source
 * type 13, and with setAlbumName where that handler calls setArtistName. Only the row view is
 * read; position and id are ignored, so the row layout must provide a txtPath view. All static
 * setters run before the activity starts.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldazo.android.widget.LoadSongsActivity;

final class LibraryGenreSongClickListener implements AdapterView.OnItemClickListener {
    final LibraryActivity activity;

    LibraryGenreSongClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The info line's text is taken as the file path, and playback starts at position 0.
        String filePath = ((TextView)view.findViewById(R.id.txtPath)).getText().toString();

        // Tell LoadSongsActivity what to load
        LoadSongsActivity.setSourceType(13);
        LoadSongsActivity.setSongAndPosition(filePath, 0);

        // The current genre is handed over as the album name, alongside source type 13,
        // before LoadSongsActivity starts.
        LoadSongsActivity.setAlbumName(LibraryActivity.currentGenre);

        // Start LoadSongsActivity
        Intent intent = new Intent(activity, LoadSongsActivity.class);
        activity.startActivity(intent);

        // Finish this activity
        activity.finish();
    }
}
