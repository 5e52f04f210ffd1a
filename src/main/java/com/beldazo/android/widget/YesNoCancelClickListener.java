/*
 * Declines the yes/no dialog by finishing it without calling resultListener, so onConfirm is not
 * invoked.
 */
package com.beldazo.android.widget;

import android.view.View;

final class YesNoCancelClickListener implements View.OnClickListener {
	final YesNoActivity activity;

	YesNoCancelClickListener(YesNoActivity activity) {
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
