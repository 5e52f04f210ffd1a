/*
 * Binds library items to rows of the song_list_item layout, reusing recycled rows. In view modes 7
 * and 9 each row shows the activity's albumArt placeholder while a CoverArtLoadTask decodes that
 * album's cover; other modes show the item's own artwork. Title, artist and the thumbnail icon are
 * set on every bind.
 */
package com.beldazo.android.audioplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public final class CoverListAdapter extends ArrayAdapter<LibraryItem>
{
	final LibraryActivity	activity;
	private LayoutInflater	inflater;

	public CoverListAdapter(LibraryActivity a, Context context, List<LibraryItem> objects)
	{
		super(context, 0, objects);
		activity = a;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent)
	{
		final LibraryItem item = getItem(position);

		// Check if an existing view is being reused, otherwise inflate the view

		if (null == v)
		{
			v = inflater.inflate(R.layout.song_list_item, parent, false);
		}

		// In view modes 7 and 9 the cover art is loaded in the background
		// instead of showing the item's own image

		final ImageView img = (ImageView) v.findViewById(R.id.imgSong);
		if (7 == LibraryActivity.viewMode || 9 == LibraryActivity.viewMode)
		{
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setAdjustViewBounds(true);
			// These bounds match the size the task decodes to, thumbWidth by thumbHeight.
			img.setMaxHeight(activity.thumbHeight);
			img.setMaxWidth(activity.thumbWidth);

			// Each bind starts a new load, and the task tags the view with itself, so when a
			// recycled row is rebound only the latest load may set its image.
			final CoverArtLoadTask task = new CoverArtLoadTask(activity, img);
			task.execute(new String[] { item.albumId });
			// The placeholder is set now; the decoded cover replaces it later on the UI thread.
			img.setImageBitmap(activity.albumArt);
		}
		else
		{
			img.setImageBitmap(item.artwork);
		}

		final TextView title = (TextView) v.findViewById(R.id.txtItemTitle);
		title.setText(item.title);

		final TextView artist = (TextView) v.findViewById(R.id.txtItemArtist);
		artist.setText(item.artist);

		final ImageView icon = (ImageView) v.findViewById(R.id.txtIcon);
		icon.setImageBitmap(item.thumbnail);

		return v;
	}
}
