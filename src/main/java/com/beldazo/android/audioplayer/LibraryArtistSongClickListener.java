/*
 * Tap handler for an artist's song rows: it hands the song to LoadSongsActivity through its static
 * setters, with source type 12, start position 0 and currentArtist as the artist, then starts that
 * activity. The setters run before startActivity, so the values are in place when
 * LoadSongsActivity is launched.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldazo.android.widget.LoadSongsActivity;

final class LibraryArtistSongClickListener implements AdapterView.OnItemClickListener
{
	final LibraryActivity	activity;

	LibraryArtistSongClickListener(LibraryActivity a)
	{
		activity = a;
	}

	@Override
	public final void onItemClick(	AdapterView<?> parent,
									View v,
									int position,
									long id)
	{
		// The track comes from the pressed row's txtPath, but the artist comes from the static
		// currentArtist.
		final TextView tv = (TextView) v.findViewById(R.id.txtPath);
		// Only the view's text is used; the list position and id are ignored.
		final String path = tv.getText().toString();

		// Show songs for this artist

		LoadSongsActivity.setSourceType(12);
		LoadSongsActivity.setSongAndPosition(path, 0);
		LoadSongsActivity.setArtistName(LibraryActivity.currentArtist);
		final Intent intent = new Intent(activity, LoadSongsActivity.class);
		// Finishing here keeps the library out of the back stack.
		activity.startActivity(intent);
		activity.finish();
	}
}
