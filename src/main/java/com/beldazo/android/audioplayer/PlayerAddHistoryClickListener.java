/*
 * Handles a tap on the popup's add-to-history button. It follows the same order as the other
 * PlayerActivity popup buttons, so the feedback image shows before the delayed disablePopupButtons
 * call.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/** Player button listener. */
final class PlayerAddHistoryClickListener implements View.OnClickListener {

	PlayerAddHistoryClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Image swap, history add, then the popup hides after 400 ms.
		activity.addHistoryPopupButton.setImageResource(R.drawable.popup_add_history_on);
		activity.addToHistory();
		PlayerActivity.disablePopupButtons(activity, 400L);
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
