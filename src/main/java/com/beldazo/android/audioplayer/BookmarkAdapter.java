/*
 * Builds one bookmark row per BookmarkItem. It reuses a recycled row when the list supplies one
 * and inflates the bookmark row layout otherwise. Cover, title, artist, album, path and genre come
 * from the item itself. The note is looked up in the activity's playlist store by the item's track
 * id, so the store must hold an entry for every listed track. The note line is hidden when that
 * note is empty.
 */
package com.beldazo.android.audioplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldazo.android.data.PlaylistEntry;

import java.util.List;

/**
 * Adaptateur pour l'affichage des marque-pages.
 *
 */
public final class BookmarkAdapter extends ArrayAdapter {

    final BookmarksActivity activity;

    private LayoutInflater inflater;

    public BookmarkAdapter(final BookmarksActivity a,
            final Context context,
            final List clist) {
        // Resource id 0 is passed because getView inflates its own row layout instead of using
        // ArrayAdapter's default view.
        super(context,
                0,
                clist);
        activity = a;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        View resultView;
        BookmarkItem entry;
        TextView text;
        ImageView img;
        PlaylistEntry dbEntry;

        entry = (BookmarkItem) getItem(position);

        dbEntry = activity.playlistStore.getEntry(entry.track.id);

        if (convertView != null) {
            resultView = convertView;
        } else {
            resultView = inflater.inflate(R.layout.list_bookmark, parent, false);
        }

        img = (ImageView) resultView.findViewById(R.id.art);
        img.setImageBitmap(entry.cover);

        text = (TextView) resultView.findViewById(R.id.titre);
        text.setText(entry.title);

        text = (TextView) resultView.findViewById(R.id.artist);
        text.setText(entry.artist);

        text = (TextView) resultView.findViewById(R.id.album);
        text.setText(entry.album);

        text = (TextView) resultView.findViewById(R.id.path);
        text.setText(entry.path);

        text = (TextView) resultView.findViewById(R.id.genre);
        text.setText(entry.genre);

        text = (TextView) resultView.findViewById(R.id.note);
        text.setText(dbEntry.note);
        // Both branches set visibility because a recycled row keeps whatever visibility its
        // previous bookmark left behind.
        if (dbEntry.note.isEmpty()) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
        }

        return resultView;
    }

}
