/*
 * Adapts the string array of a list dialog to rows inflated from the app's own list_item layout,
 * setting each row's text view to the item at that position.
 */
package com.beldazo.android.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.beldazo.android.audioplayer.R;

public final class ListItemAdapter extends ArrayAdapter
{
	final ListDialogBase owner;

	private LayoutInflater inflater = null;

	public ListItemAdapter(ListDialogBase owner, Context context, String[] items)
	{
		// Resource id 0 is passed because getView below inflates rows itself, so the base class's
		// default row layout is not used.
		super(context, 0, items);
		this.owner = owner;
		inflater = (LayoutInflater)context.getSystemService(
								Context.LAYOUT_INFLATER_SERVICE);
	}
	//override the getView method so we can use our own resource file instead of
	//the default

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		String item = (String)getItem(position);
		View rowview = convertView;
		// A recycled row from the list is reused; only when none is offered is a new one inflated,
		// with attachToRoot false since the list view adds the row itself.
		if(null == rowview)
		{
			rowview = inflater.inflate(R.layout.list_item, parent, false);
		}
		TextView text = (TextView)rowview.findViewById(R.id.list_item_text_view);
		text.setText(item);
		return rowview;
	}


}
