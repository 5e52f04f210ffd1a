/*
 * Closes the more-info screen. Rating changes need no step here, because
 * MoreInfoRatingChangeListener saves each one as it happens.
 */
package com.beldazo.android.widget;

import android.view.View;

final class MoreInfoCloseClickListener implements View.OnClickListener {
	final MoreInfoActivity activity;

	MoreInfoCloseClickListener(MoreInfoActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
