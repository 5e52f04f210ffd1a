/*
 * Long-press handler that uses nothing of the pressed item: it acts on the static viewMode and
 * currentPlaylist as they stand when the press arrives. Those two fields must therefore be kept
 * current as the library changes screens.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

final class LibraryHeaderLongClickListener implements AdapterView.OnItemLongClickListener
{
	final LibraryActivity	activity;

	LibraryHeaderLongClickListener(LibraryActivity a)
	{
		activity = a;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapter,
											View view,
											int pos,
											long id)
	{
		boolean consume = true;
		// Only view mode 6 consumes a long press. It plays the whole current playlist, whichever
		// row was pressed; other modes let the press through.
		switch (LibraryActivity.viewMode)
		{
			case 6:
				activity.playAllPlaylistTracks(LibraryActivity.currentPlaylist);
				break;
			default:
				consume = false;
				break;
		}

		return consume;
	}
}
