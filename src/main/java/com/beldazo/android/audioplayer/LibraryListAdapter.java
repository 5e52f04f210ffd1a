package com.beldazo.android.audioplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Same row layout and field filling as CoverListAdapter; only the condition for background covers
 * differs.
 */
public final class LibraryListAdapter extends ArrayAdapter<LibraryItem>
{
	final LibraryActivity	activity;
	private LayoutInflater	inflater;

	public LibraryListAdapter(LibraryActivity a, Context context, List<LibraryItem> objects)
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

		// In view mode 3, and in view mode 8 except for the first row, the cover
		// art is loaded in the background instead of showing the item's own image

		final ImageView img = (ImageView) v.findViewById(R.id.imgSong);
		// In mode 8, row 0 keeps item.artwork. With six rows in mode 8, five background loads
		// start.
		if (3 == LibraryActivity.viewMode
			|| (8 == LibraryActivity.viewMode && 0 != position))
		{
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setAdjustViewBounds(true);
			img.setMaxHeight(activity.thumbHeight);
			img.setMaxWidth(activity.thumbWidth);

			final CoverArtLoadTask task = new CoverArtLoadTask(activity, img);
			// onPostExecute runs later on the UI thread, so the albumArt placeholder set next
			// shows until the load ends.
			task.execute(new String[] { item.albumId });
			img.setImageBitmap(activity.albumArt);
		}
		else
		{
			// Every field is set on each bind, because a recycled view keeps the previous row; so
			// is the tag, so a cover load still running for that row no longer applies.
			img.setTag(null);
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
