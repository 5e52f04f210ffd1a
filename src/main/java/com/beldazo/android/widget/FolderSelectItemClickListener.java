/*
 * Handles a tap on a folder row. The "../" row moves to the parent of the current path. Any other
 * row first saves the list's scroll state and then opens the named subfolder.
 */
package com.beldazo.android.widget;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FolderSelectItemClickListener implements
		AdapterView.OnItemClickListener {
	final FolderSelectActivity activity;

	FolderSelectItemClickListener(FolderSelectActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView$OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		String sel = (String) activity.listView.getItemAtPosition(position);
		if ("../".equals(sel)) {
			File current = new File(FolderSelectActivity.currentPath);
			activity.showFolder(current.getParent());
		}
		else {
			// Stores the first visible row index and, below, that row's top offset, both keyed by
			// the folder being left, before showFolder changes currentPath.
			activity.positionByPath.put(FolderSelectActivity.currentPath,
					activity.listView.getFirstVisiblePosition());
			activity.offsetByPath.put(FolderSelectActivity.currentPath,
					activity.listView.getChildAt(0).getTop());
			// The selected name is resolved against currentPath, so /sdcard/Music with Rock gives
			// /sdcard/Music/Rock.
			File nextFolder = new File(FolderSelectActivity.currentPath, sel);
			activity.showFolder(nextFolder.getPath());
		}
	}
}
