/*
 * Forwards a chosen value, as a position, to LibraryActivity.onMenuItemAction.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.lib.ValueListener;

final class LibraryValueListener implements ValueListener
{
	final LibraryActivity	activity;

	LibraryValueListener(LibraryActivity a)
	{
		activity = a;
	}

	@Override
	public final void onValue(int pos)
	{
		activity.onMenuItemAction(pos);
	}
}
