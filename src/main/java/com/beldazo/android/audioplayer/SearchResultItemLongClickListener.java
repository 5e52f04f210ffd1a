/*
 * Opens a long-press dialog chosen by the result's type. It reads the row's stored text views and
 * saves the picked values into SearchResultActivity's static fields before showing the dialog.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldazo.android.data.MusicLibrary;

final class SearchResultItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final SearchResultActivity activity;
	
	SearchResultItemLongClickListener(final SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		TextView kindView = (TextView) view.findViewById(R.id.kind);
		// searchMode is set to -1 first, so a kind that fails to parse leaves -1 rather than the
		// previous row's value.
		SearchResultActivity.searchMode = -1;
		try {
			SearchResultActivity.searchMode = Integer.parseInt(kindView.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (MusicLibrary.TYPE_SONG == SearchResultActivity.searchMode) {
			// For songs, the title and the file path are kept, and the title also heads the
			// dialog.
			TextView albumView = (TextView) view.findViewById(R.id.title);
			TextView dataView = (TextView) view.findViewById(R.id.data);
			SearchResultActivity.selectedTitle = albumView.getText().toString();
			SearchResultActivity.currentPath = dataView.getText().toString();
			SearchResultActivity.showSongLongClickDialog(activity, SearchResultActivity.selectedTitle);
		} else if (MusicLibrary.TYPE_ALBUM == SearchResultActivity.searchMode) {
			// For albums, the album name and the text of the audio_id view are kept.
			TextView albumView = (TextView) view.findViewById(R.id.album);
			TextView albumIDView = (TextView) view.findViewById(R.id.audio_id);
			SearchResultActivity.currentAlbum = albumView.getText().toString();
			SearchResultActivity.currentAlbumId = albumIDView.getText().toString();
			SearchResultActivity.showAlbumLongClickDialog(activity, SearchResultActivity.currentAlbum);
		} else if (MusicLibrary.TYPE_ARTIST == SearchResultActivity.searchMode) {
			TextView artistView = (TextView) view.findViewById(R.id.artist);
			SearchResultActivity.currentArtist = artistView.getText().toString();
			SearchResultActivity.showArtistLongClickDialog(activity, SearchResultActivity.currentArtist);
		} else {
			// Returning false reports the long press as not handled; returning true marks it as
			// consumed.
			return false;
		}
		return true;
	}
}
