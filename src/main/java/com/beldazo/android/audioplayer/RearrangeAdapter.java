/*
 * Binds each rearrange list entry to a row showing the file name and parent folder of its path.
 * Items are strings with a track number, which stripTrackNumber removes before the path is split.
 */
package com.beldazo.android.audioplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public final class RearrangeAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	final RearrangeActivity activity;
	
	public RearrangeAdapter(final RearrangeActivity activity, final Context context, final List objects) {
		super(context, 0, objects);
		this.activity = activity;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		String item = (String)getItem(position);
		View view;
		// Reuses a recycled row when the list offers one, and inflates rearrange_item only when
		// there is none.
		if (convertView == null) {
			view = inflater.inflate(R.layout.rearrange_item, parent, false);
		} else {
			view = convertView;
		}
		String path = RearrangeActivity.stripTrackNumber(item);
		File file = new File(path);
		TextView name = (TextView)view.findViewById(R.id.name);
		name.setText(file.getName());
		TextView parentPath = (TextView)view.findViewById(R.id.parentpath);
		// getParent returns null for a bare name with no separator, and that leaves the parent
		// text empty.
		parentPath.setText(file.getParent());
		return view;
	}
}
