/*
 * Turns a list of FileEntry objects into rows built from the file_entry layout. getView reuses a
 * recycled row when one is given and otherwise inflates a new one. It then copies the entry's
 * icon, name, detail and thumbnail into the row's four views.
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

public final class FileEntryAdapter extends ArrayAdapter {
    final FilerActivity activity;
    private LayoutInflater inflater = null;

    public FileEntryAdapter(FilerActivity activity, Context context, List entries) {
        super(context, 0, entries);

        this.activity = activity;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        FileEntry entry = (FileEntry)this.getItem(position);

        // A reused row still holds the previous entry's values, but all four views are set again
        // below, and a null bitmap clears its image.
        if (convertView != null) {
            view = convertView;
        }
        else {
            view = inflater.inflate(R.layout.file_entry, parent, false);
        }

        ImageView image = (ImageView)view.findViewById(R.id.entry_icon);
        image.setImageBitmap(entry.icon);

        TextView text = (TextView)view.findViewById(R.id.entry_name);
        text.setText(entry.name);

        text = (TextView)view.findViewById(R.id.entry_detail);
        text.setText(entry.detail);

        image = (ImageView)view.findViewById(R.id.entry_thumbnail);
        image.setImageBitmap(entry.thumbnail);

        return view;
    }
}
