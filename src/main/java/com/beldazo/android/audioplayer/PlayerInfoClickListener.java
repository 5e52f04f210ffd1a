/*
 * Handles a tap on the popup's info button by sending item 1006 through handleMenuItem, the same
 * method PlayerMenuListener uses for menu choices.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/** Player button listener. */
final class PlayerInfoClickListener implements View.OnClickListener {

	PlayerInfoClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Image swap, then menu item 1006, then the popup hides after 400 ms.
		activity.infoPopupButton.setImageResource(R.drawable.popup_info_on);
		activity.handleMenuItem(1006);
		PlayerActivity.disablePopupButtons(activity, 400L);
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
