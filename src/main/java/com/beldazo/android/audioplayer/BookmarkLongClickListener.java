/*
 * Handles a long press on a bookmark row: it stores the pressed BookmarkItem in the static
 * BookmarksActivity.selectedItem and opens the long-click dialog with that item's file name.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

/** Item long-touch menu. */
final class BookmarkLongClickListener implements AdapterView.OnItemLongClickListener {

	BookmarkLongClickListener(BookmarksActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int pos, long id) {
		BookmarksActivity.selectedItem = (BookmarkItem) activity.listView.getItemAtPosition(pos);
		String name = BookmarksActivity.selectedItem.fileName;
		BookmarksActivity.showLongClickDialog(activity, name);
		// Returning true consumes the long press.
		return true;
	}

	/** Parent activity. */
	final BookmarksActivity activity;
}
