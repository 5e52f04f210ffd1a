/*
 * Makes a row tap act like the Back key in every view mode except 1.
 */
package com.beldazo.android.audioplayer;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

final class LibraryBackKeyClickListener implements AdapterView.OnItemClickListener
{
	final LibraryActivity	activity;

	LibraryBackKeyClickListener(LibraryActivity a)
	{
		activity = a;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int pos, long id)
	{
		if (1 != LibraryActivity.viewMode)
		{
			// A synthetic key-down is dispatched through the activity, so its own key handling
			// decides what Back does.
			final KeyEvent ev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			activity.dispatchKeyEvent(ev);
		}
	}
}
