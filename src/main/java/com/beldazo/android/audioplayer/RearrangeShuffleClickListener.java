/*
 * Click listener that passes the shuffle button's clicks to the static
 * RearrangeActivity.shuffleSongs, together with the screen it was built for.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

final class RearrangeShuffleClickListener implements View.OnClickListener {
	
	final RearrangeActivity activity;
	
	RearrangeShuffleClickListener(final RearrangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Shuffles the shown list in place. The clicked view is unused.
		RearrangeActivity.shuffleSongs(activity);
	}
}
