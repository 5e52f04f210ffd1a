/*
 * Opens LibraryActivity for a tapped search result and closes the search screen. The result's
 * fields are read back from the text views that SearchResultAdapter filled in the row, so the
 * tapped row must use that adapter's layout.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchResultActivity activity;
	
	SearchResultItemClickListener(final SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		TextView kindView = (TextView) view.findViewById(R.id.kind);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		TextView artistView = (TextView) view.findViewById(R.id.artist);
		TextView albumView = (TextView) view.findViewById(R.id.album);
		TextView albumIDView = (TextView) view.findViewById(R.id.audio_id);
		TextView dataView = (TextView) view.findViewById(R.id.data);
		// Each value is the text shown in its view, so the kind arrives as a decimal string such
		// as "2", not as an int.
		String kind = kindView.getText().toString();
		String title = titleView.getText().toString();
		String artist = artistView.getText().toString();
		String album = albumView.getText().toString();
		String albumId = albumIDView.getText().toString();
		String data = dataView.getText().toString();
		Bundle extras = new Bundle();
		extras.putString(SearchResultActivity.kindKey, kind);
		extras.putString(SearchResultActivity.titleKey, title);
		extras.putString(SearchResultActivity.artistKey, artist);
		extras.putString(SearchResultActivity.albumKey, album);
		extras.putString(SearchResultActivity.albumIdKey, albumId);
		extras.putString(SearchResultActivity.dataKey, data);
		extras.putBoolean(SearchResultActivity.fromWidgetKey, activity.fromWidget);
		Intent intent = new Intent(activity, LibraryActivity.class);
		intent.putExtras(extras);
		activity.startActivity(intent);
		// finish follows startActivity, so pressing back in the library does not return to these
		// results.
		activity.finish();
	}
}
