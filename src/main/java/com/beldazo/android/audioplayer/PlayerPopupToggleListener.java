/*
 * Opens or closes the player's popup buttons, with a null topPopup taken as no popup shown.
 * Closing from here passes 0 ms, whereas the popup buttons themselves pass 400 ms.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/** Player button listener. */
final class PlayerPopupToggleListener implements View.OnClickListener {

	PlayerPopupToggleListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Toggles the popup: opens it when none is shown, otherwise hides it with no delay.
		if (null == activity.topPopup) {
			PlayerActivity.showPopups(activity);
		} else {
			PlayerActivity.disablePopupButtons(activity, 0L);
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
