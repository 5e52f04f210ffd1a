package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.view.View;

import com.beldazo.android.data.PlaylistStore;

import java.util.ArrayList;
import java.util.List;

final class RearrangeSaveClickListener implements View.OnClickListener {
	
	final RearrangeActivity activity;
	
	RearrangeSaveClickListener(final RearrangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Until loadPlaylist has set the adapter the list is empty, and saving it would wipe the
		// stored playlist, so the tap does nothing.
		if (null == activity.adapter) return;
		int count = activity.listView.getCount();
		List items = new ArrayList();
		String item = null;
		// Saves rows in their current on-screen order, converted back to file paths.
		for (int i = 0; i < count; i++) {
			item = (String)activity.listView.getItemAtPosition(i);
			items.add(RearrangeActivity.stripTrackNumber(item));
		}
		PlaylistStore store = new PlaylistStore(activity.getApplicationContext(), MyApp.getPlaylistsDir());
		// Overwrites the playlist named by the static playlistName, then has the service tell the
		// screens that the playlist was read again before closing. A failed call is only logged,
		// and without a bound player the screen just closes.
		store.writePlaylist(RearrangeActivity.playlistName, items);
		try {
			if (null != activity.audioPlayer) {
				activity.audioPlayer.stopPlayback();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		activity.finish();
	}
}
