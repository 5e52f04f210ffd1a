/*
 * Removes the entry at position which from the rearrange adapter. ArrayAdapter.remove drops the
 * first item equal to that entry.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.lib.RemoveListener;

final class RearrangeItemRemoveListener implements RemoveListener {
	
	final RearrangeActivity activity;
	
	RearrangeItemRemoveListener(final RearrangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void remove(int which) {
		Object item = activity.adapter.getItem(which);
		activity.adapter.remove(item);
	}
}
