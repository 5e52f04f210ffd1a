/*
 * Array adapter that renders each HistoryItem into a history_item row, reusing recycled rows and
 * copying the item's icon and five text fields into fixed views.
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

public final class HistoryItemAdapter extends ArrayAdapter<HistoryItem> {
    private LayoutInflater inflater;
    final HistoryActivity activity;

    public HistoryItemAdapter(HistoryActivity activity, Context context, List<HistoryItem> objects) {
        super(context, 0, objects);
        this.activity = activity;
        // The inflater is fetched once from the given context and reused for every row.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HistoryItem item = getItem(position);

        // Inflate the view only if we don't have one yet
        if (null == view)
            view = inflater.inflate(R.layout.history_item, parent, false);

        // Associate the data with the view
        ((ImageView)view.findViewById(R.id.history_icon)).setImageBitmap(item.icon);
        ((TextView)view.findViewById(R.id.history_title)).setText(item.number);
        ((TextView)view.findViewById(R.id.history_info1)).setText(item.time);
        ((TextView)view.findViewById(R.id.history_info2)).setText(item.fileName);
        ((TextView)view.findViewById(R.id.history_info3)).setText(item.label);
        ((TextView)view.findViewById(R.id.history_info4)).setText(item.detail);
        // Every field is set on every call, so a recycled row never keeps text or an icon from its
        // previous item; a null icon clears the image.
        return view;
    }
}
