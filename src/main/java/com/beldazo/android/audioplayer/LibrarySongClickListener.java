/*
 * Tap handler for rows of the plain song list: it hands the row's txtPath text to
 * LoadSongsActivity with source type 11 and start position 0, starts that activity and finishes
 * the library. Unlike the artist and genre variants, it sets no artist or album name.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldazo.android.widget.LoadSongsActivity;

final class LibrarySongClickListener implements AdapterView.OnItemClickListener
{
	final LibraryActivity	activity;

	LibrarySongClickListener(LibraryActivity a)
	{
		activity = a;
	}

	@Override
	public final void onItemClick(	AdapterView<?> parent,
									View v,
									int position,
									long id)
	{
		// The row's txtPath text picks the album, so the row's adapter must fill txtPath.
		final TextView tv = (TextView) v.findViewById(R.id.txtPath);
		final String path = tv.getText().toString();

		// Mode 11 with start position 0. Finishing afterwards keeps the library out of the back
		// stack.
		LoadSongsActivity.setSourceType(11);
		LoadSongsActivity.setSongAndPosition(path, 0);
		final Intent intent = new Intent(activity, LoadSongsActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
