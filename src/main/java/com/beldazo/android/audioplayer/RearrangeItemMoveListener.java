/*
 * Moves a dragged entry within the rearrange adapter: it reads the entry at from, removes it and
 * inserts it at to.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.lib.DropListener;

final class RearrangeItemMoveListener implements DropListener {
	
	final RearrangeActivity activity;
	
	RearrangeItemMoveListener(final RearrangeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void drop(int from, int to) {
		String path = (String)activity.adapter.getItem(from);
		activity.adapter.remove(path);
		activity.adapter.insert(path, to);
	}
}
