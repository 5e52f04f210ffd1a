/*
 * Click listener that, on every click, passes its PurchaseActivity and the fixed
 * ProductEdition.UNLOCK to StoreLauncher.openStorePage, whichever view was clicked.
 */
package com.beldazo.android.widget;

import android.view.View;

import com.beldazo.android.util.ProductEdition;
import com.beldazo.android.util.StoreLauncher;

final class PurchaseOptionListener implements View.OnClickListener {
	final PurchaseActivity activity;

	PurchaseOptionListener(PurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Opens the unlock edition's store page, as PurchasePreference does; nothing is bought here.
		StoreLauncher.openStorePage(activity, ProductEdition.UNLOCK);
	}
}
