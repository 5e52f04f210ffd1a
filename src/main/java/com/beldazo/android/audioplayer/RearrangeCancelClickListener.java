/*
 * Closes the rearrange screen without writing anything, so the reordered list is discarded.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class RearrangeCancelClickListener implements View.OnClickListener {
	
	final RearrangeActivity activity;
	
	RearrangeCancelClickListener(final RearrangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
