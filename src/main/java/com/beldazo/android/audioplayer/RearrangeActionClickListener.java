package com.beldazo.android.audioplayer;

import android.view.View;

final class RearrangeActionClickListener implements View.OnClickListener {
	
	final RearrangeActivity activity;
	
	RearrangeActionClickListener(final RearrangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Delegates to the activity's item menu helper. The clicked view is unused.
		RearrangeActivity.shuffleSongs(activity);
	}
}
