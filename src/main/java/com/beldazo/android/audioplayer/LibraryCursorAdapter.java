/*
 * Binds MediaStore audio rows to the song_list_no_art layout, which newView inflates only when no
 * recycled row is offered. bindView always shows the activity's iconSong and fills the text from
 * named columns: title, then album in view mode 12 or artist otherwise, the file path and the
 * album id. LibrarySongLongClickListener later reads the title and path back from these views.
 */
package com.beldazo.android.audioplayer;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class LibraryCursorAdapter extends android.support.v4.widget.CursorAdapter
{
	final LibraryActivity	activity;
	private LayoutInflater	inflater;

	public LibraryCursorAdapter(LibraryActivity a, Context context, Cursor c)
	{
		super(context, c);
		activity = a;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor)
	{
		final ImageView img = (ImageView) view.findViewById(R.id.imgSong);
		img.setImageBitmap(activity.iconSong);

		final TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		// Columns are looked up by name on each bind, so the query must include TITLE, ALBUM or
		// ARTIST, DATA and ALBUM_ID.
		txtTitle.setText(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));

		final TextView txtArtist = (TextView) view.findViewById(R.id.txtArtist);
		if (12 == LibraryActivity.viewMode)
		{
			txtArtist.setText(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
		}
		else
		{
			txtArtist.setText(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
		}

		final TextView txtPath = (TextView) view.findViewById(R.id.txtPath);
		// This path text is what a long press takes as the selected file.
		txtPath.setText(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));

		final TextView txtId = (TextView) view.findViewById(R.id.txtId);
		txtId.setText(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		return inflater.inflate(R.layout.song_list_no_art, parent, false);
	}
}
