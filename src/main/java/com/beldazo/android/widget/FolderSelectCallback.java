/*
 * Receives the folder path that the user confirms in the folder selector.
 */
package com.beldazo.android.widget;

public interface FolderSelectCallback {
	void onFolderSelected(String folderPath);
}
