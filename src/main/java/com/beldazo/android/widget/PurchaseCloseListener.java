/*
 * Click listener that finishes its PurchaseActivity on any click, whichever view it is set on.
 */
package com.beldazo.android.widget;

import android.view.View;

final class PurchaseCloseListener implements View.OnClickListener {
	final PurchaseActivity activity;

	PurchaseCloseListener(PurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
