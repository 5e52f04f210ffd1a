package com.beldazo.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beldazo.android.audioplayer.R;

import java.util.List;

/**
 * Adapter for the language select dialog displaying language name.
 * 
 */
public final class LanguageListAdapter extends ArrayAdapter<String> {
	/**
	 * Kept for the owning activity. Rows show only language names.
	 */
	final LanguageSelectActivity activity;
	/**
	 * LayoutInflater used to generate new views.
	 */
	private LayoutInflater inflater;

	/**
	 * Create new {@link LanguageListAdapter} of Strings (language names),
	 * showing them in the provided {@link Activity} and {@link Context}.
	 * 
	 * @param activityValue
	 *            the language selection activity
	 * @param context
	 *            the context
	 * @param objects
	 *            the list of language names
	 */
	public LanguageListAdapter(LanguageSelectActivity activityValue,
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
			convertView = inflater.inflate(R.layout.language_list_item, parent, false);
		}
		// Lookup view for data population
		TextView tv = (TextView) convertView.findViewById(R.id.item_label);

		// Populate the data into the template view using the data object
		tv.setText(item);
		// Recycled views are returned, so the text is reset on every call to avoid showing another
		// row's name.
		return convertView;
	}
}
