/*
 * Opens the browsing screen that matches the playlist source type reported by the bound player.
 * Source types 2, 3, 6, 7 and 8 open LibraryActivity, and any other value opens FilerActivity.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

final class LibraryButtonListener implements View.OnClickListener {

	final PlayerActivity activity;
	
	LibraryButtonListener(final PlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// If the remote call fails, sourceType stays 0 and takes the default branch, so the folder
		// browser opens.
		int sourceType = 0;
		try {
			sourceType = activity.player.getPlaylistSourceType();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Intent i = null;
		switch (sourceType) {
		case 2:
		case 3:
		case 6:
		case 7:
		case 8:
			FilerActivity.setCurrentFolder(MyApp.getStorageRoot());
			LibraryActivity.setViewMode(0);
			i = new Intent(activity, LibraryActivity.class);
			break;
		default:
			FilerActivity.setCurrentFolder(null);
			LibraryActivity.setViewMode(1);
			i = new Intent(activity, FilerActivity.class);
			break;
		}
		activity.startActivity(i);
	}
}
