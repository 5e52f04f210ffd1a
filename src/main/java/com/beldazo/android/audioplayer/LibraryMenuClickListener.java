/*
 * Maps top menu rows by position: 0 all songs, 1 albums, 2 artists, 3 genres, 4 playlists; other
 * positions do nothing. The menu's row order must match.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

final class LibraryMenuClickListener implements AdapterView.OnItemClickListener
{
	final LibraryActivity	activity;

	LibraryMenuClickListener(LibraryActivity a)
	{
		activity = a;
	}

	@Override
	public final void onItemClick(	AdapterView<?> parent,
									View view,
									int position,
									long id)
	{
		switch (position)
		{
			case 0:
				activity.showAllSongs();
				break;
			case 1:
				activity.showAlbums(0, 0);
				break;
			case 2:
				activity.showArtists(0, 0);
				break;
			case 3:
				activity.showGenres(0, 0);
				break;
			case 4:
				activity.showPlaylists();
				break;
		}
	}
}
