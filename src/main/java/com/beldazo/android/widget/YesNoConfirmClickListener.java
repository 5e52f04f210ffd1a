/*
 * Confirms the yes/no dialog by calling the static resultListener's onConfirm, if one is set. It
 * then finishes the activity whether or not a listener was present.
 */
package com.beldazo.android.widget;

import android.view.View;

final class YesNoConfirmClickListener implements View.OnClickListener {
	final YesNoActivity activity;

	YesNoConfirmClickListener(YesNoActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		if (YesNoActivity.resultListener != null) {
			YesNoActivity.resultListener.onConfirm();
		}
		activity.finish();
	}
}
