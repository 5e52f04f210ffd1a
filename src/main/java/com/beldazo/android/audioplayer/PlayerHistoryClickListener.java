/*
 * Handles a tap on the popup's history button. It lights the button before openHistory runs and
 * then passes 400 ms to disablePopupButtons, like the other popup buttons.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/** Player button listener. */
final class PlayerHistoryClickListener implements View.OnClickListener {

	PlayerHistoryClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Swaps the button image, runs the action, then hides the popup after 400 ms.
		activity.historyPopupButton.setImageResource(R.drawable.popup_history_on);
		activity.openHistory();
		PlayerActivity.disablePopupButtons(activity, 400L);
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
