/*
 * Renders search results into search_result_item rows. Each row shows an icon, a primary line and
 * a secondary line. Every row also stores the result's type, title, artist, album, album id and
 * path in separate text views. SearchResultItemClickListener and SearchResultItemLongClickListener
 * read these values back from the row when it is tapped or long-pressed.
 */
package com.beldazo.android.audioplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldazo.android.data.SearchResult;

import java.util.List;

public final class SearchResultAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	final SearchResultActivity activity;
	
	public SearchResultAdapter(final SearchResultActivity activity, final Context context, final List objects) {
		super(context, 0, objects);
		this.activity = activity;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchResult item = (SearchResult)getItem(position);
		
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.search_result_item, parent, false);
		} else {
			view = convertView;
		}
		
		ImageView icon = (ImageView)view.findViewById(R.id.icon);
		TextView primary = (TextView)view.findViewById(R.id.primary);
		TextView secondary = (TextView)view.findViewById(R.id.secondary);
		
		TextView kind = (TextView)view.findViewById(R.id.kind);
		TextView title = (TextView)view.findViewById(R.id.title);
		TextView artist = (TextView)view.findViewById(R.id.artist);
		TextView album = (TextView)view.findViewById(R.id.album);
		TextView albumId = (TextView)view.findViewById(R.id.audio_id);
		TextView data = (TextView)view.findViewById(R.id.data);

		// The type is written as its decimal string so that the long-click listener can parse it
		// back with Integer.parseInt.
		kind.setText(String.valueOf(item.type));
		title.setText(item.title);
		artist.setText(item.artist);
		album.setText(item.album);
		albumId.setText(item.albumId);
		data.setText(item.path);
		
		// Type 1 shows the artist icon and artist name, type 2 shows the album with its artist,
		// and type 3 shows the title with "artist - album". Any other type leaves the icon and
		// both lines untouched, so a recycled row keeps the previous result's values there.
		switch (item.type) {
		case 1:
			icon.setImageBitmap(activity.artistIcon);
			primary.setText(item.artist);
			secondary.setText("");
			break;
		case 2:
			icon.setImageBitmap(activity.albumIcon);
			primary.setText(item.album);
			secondary.setText(item.artist);
			break;
		case 3:
			icon.setImageBitmap(activity.defaultIcon);
			primary.setText(item.title);
			secondary.setText(item.artist + " - " + item.album);
			break;
		default:
			break;
		}
		return view;
	}
}
