/*
 * On a long press, copies the pressed row's title and path text into LibraryActivity's static
 * selection and opens the track options dialog. Returning true consumes the press, so no click
 * follows.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class LibrarySongLongClickListener implements AdapterView.OnItemLongClickListener
{
	final LibraryActivity	activity;

	LibrarySongLongClickListener(LibraryActivity a)
	{
		activity = a;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapter,
											View v,
											int pos,
											long idx)
	{
		TextView txtTitle;
		TextView txtPath;

		// Works only for rows whose layout has txtTitle and txtPath.
		txtTitle = (TextView) v.findViewById(R.id.txtTitle);
		txtPath = (TextView) v.findViewById(R.id.txtPath);
		LibraryActivity.selectedTitle = txtTitle.getText().toString();
		LibraryActivity.selectedPath = txtPath.getText().toString();

		activity.showAlbumTrackOptionsDialog(LibraryActivity.selectedTitle);

		return true;
	}
}
