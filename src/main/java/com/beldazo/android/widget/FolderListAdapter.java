package com.beldazo.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldazo.android.audioplayer.R;

import java.util.List;

/**
 * Adapter for the folder browser displaying folder icon next to name.
 * 
 */
public final class FolderListAdapter extends ArrayAdapter<String> {
	/**
	 * Supplies the shared folderIcon bitmap drawn on every row.
	 */
	final FolderSelectActivity activity;
	/**
	 * LayoutInflater used to generate new views.
	 */
	private LayoutInflater inflater;

	/**
	 * Create new {@link FolderListAdapter} of Strings (folder names), showing
	 * them in the provided {@link Activity} and {@link Context}.
	 * 
	 * @param activityValue
	 *            the folder selection activity
	 * @param context
	 *            the context
	 * @param objects
	 *            the list of folder names
	 */
	public FolderListAdapter(FolderSelectActivity activityValue,
			Context context, List<String> objects) {
		// Resource 0 is passed because getView inflates its own row layout and never uses
		// ArrayAdapter's default view.
		super(context, 0, objects);
		this.activity = activityValue;
		// Cache the LayoutInflater
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
		String item = getItem(position);
		// Check if an existing view is being reused, otherwise inflate the view
		if (convertView == null) {
			// attachToRoot is false because the ListView adds rows itself. Attaching here would
			// make the AdapterView throw.
			convertView = inflater.inflate(R.layout.folder_list_item, parent, false);
		}
		// Lookup view for data population
		ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
		// Every row, "../" included, gets the same activity bitmap.
		icon.setImageBitmap(activity.folderIcon);
		TextView tv = (TextView) convertView.findViewById(R.id.item_label);

		// Populate the data into the template view using the data object
		tv.setText(item);
		// Recycled views are returned, so both the icon and the text are reset on every call.
		return convertView;
	}
}
