package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

import com.beldazo.android.data.Bookmark;
import com.beldazo.android.util.PathUtil;
import com.beldazo.android.widget.LoadSongsActivity;

/**
 * Types 6, 7 and 8 open a song list; any other type is played directly. The activity finishes in
 * every case.
 */
final class BookmarkClickListener implements AdapterView.OnItemClickListener
{
	final BookmarksActivity	activity;

	BookmarkClickListener(BookmarksActivity a)
	{
		activity = a;
	}

	@Override
	public final void onItemClick(	AdapterView<?> adapter,
									View view,
									int pos,
									long id)
	{
		BookmarkItem item = (BookmarkItem) activity.listView.getItemAtPosition(pos);
		// entry is dereferenced at once, so every listed bookmark must have a stored entry.
		Bookmark entry = item.bookmark;
		final String path = entry.file;
		// The player gets path as stored, while the song lists and type 3 get the resolved
		// fullpath.
		final String fullpath = PathUtil.resolvePath(path);

		// Show playlist tracks

		if (6 == entry.type)
		{
			// Mode 11 is the same mode the album list uses; entry.position replaces its start of
			// 0.
			LoadSongsActivity.setSourceType(11);
			LoadSongsActivity.setSongAndPosition(fullpath, entry.position);
			if (entry.hasSeekTarget())
			{
				LoadSongsActivity.setSeekTarget(entry.seekTarget);
			}
			Intent intent = new Intent(activity, LoadSongsActivity.class);
			activity.startActivity(intent);
		}

		// Show songs for this artist

		else if (7 == entry.type)
		{
			LoadSongsActivity.setSourceType(12);
			LoadSongsActivity.setSongAndPosition(fullpath, entry.position);
			LoadSongsActivity.setArtistName(entry.source);
			if (entry.hasSeekTarget())
			{
				LoadSongsActivity.setSeekTarget(entry.seekTarget);
			}
			Intent intent = new Intent(activity, LoadSongsActivity.class);
			activity.startActivity(intent);
		}

		// Show songs for this album

		else if (8 == entry.type)
		{
			LoadSongsActivity.setSourceType(13);
			LoadSongsActivity.setSongAndPosition(fullpath, entry.position);
			LoadSongsActivity.setAlbumName(entry.source);
			if (entry.hasSeekTarget())
			{
				LoadSongsActivity.setSeekTarget(entry.seekTarget);
			}
			Intent intent = new Intent(activity, LoadSongsActivity.class);
			activity.startActivity(intent);
		}

		// Play track

		else
		{
			try
			{
				// trackIndex stays -1 for type 0 and for any unlisted type, which leads to the no-source
				// branch.
				int trackIndex = -1;
				switch (entry.type)
				{
					case 0:
						break;

					case 1:
						trackIndex = activity.audioPlayer.loadFolder(entry.source, path);
						break;

					case 2:
						trackIndex = activity.audioPlayer.loadPlaylist(entry.source, entry.trackNumber, path);
						break;

					case 3:
						// Type 3 first asks the player for albumId from fullpath, then opens the
						// source with both.
						final String albumId = activity.audioPlayer.getAlbumIdByPath(fullpath);
						trackIndex = activity.audioPlayer.loadAlbum(albumId, fullpath);
						break;
				}

				// No source could be opened

				if (0 > trackIndex)
				{
					// With no source opened, openTrack is called with 0 and its result is
					// ignored.
					activity.audioPlayer.openTrack(0);
				}

				// Verify that the player supports playing the specified track

				else if (activity.audioPlayer.openTrack(trackIndex))
				{
					// Position and seek settings are applied before play.
					activity.audioPlayer.seekTo(entry.position);

					if (entry.hasSeekTarget())
					{
						activity.audioPlayer.setAbRepeatStart(entry.position);
						activity.audioPlayer.setAbRepeatEnd(entry.seekTarget);
					}

					// Start playback

					activity.audioPlayer.play();
				}
			}
			catch (RemoteException e)
			{
				// A RemoteException skips the remaining player calls, but the activity still
				// finishes below.
				e.printStackTrace();
			}
		}

		// Close activity once we have selected an item

		activity.finish();
	}
}
