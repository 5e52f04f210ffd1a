/*
 * Adapts a list of BookmarkItem entries for a list view: each row is the history_item layout,
 * filled with the entry's icon and five text fields. ArrayAdapter gets resource 0 because getView
 * inflates and binds every row itself, and the stored activity is not used by this class.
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

/**
 * Binds BookmarkItem fields to list rows, in the history screen's row layout.
 */
public final class BookmarkListAdapter extends ArrayAdapter<BookmarkItem> {
    private LayoutInflater inflater;
    final BookmarksActivity activity;

    public BookmarkListAdapter(BookmarksActivity activity, Context context, List<BookmarkItem> objects) {
        super(context, 0, objects);
        this.activity = activity;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BookmarkItem item = getItem(position);
        // A recycled row is reused as it is; only a null view inflates a new one, passed the
        // parent for layout but not attached, so the list can add it.
        if (null == view)
            view = inflater.inflate(R.layout.history_item, parent, false);
        ((ImageView)view.findViewById(R.id.history_icon)).setImageBitmap(item.icon);
        ((TextView)view.findViewById(R.id.history_title)).setText(item.number);
        ((TextView)view.findViewById(R.id.history_info1)).setText(item.time);
        ((TextView)view.findViewById(R.id.history_info2)).setText(item.fileName);
        ((TextView)view.findViewById(R.id.history_info3)).setText(item.label);
        ((TextView)view.findViewById(R.id.history_info4)).setText(item.detail);
        return view;
    }
}
