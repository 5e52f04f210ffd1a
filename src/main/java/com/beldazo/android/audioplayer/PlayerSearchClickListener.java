/*
 * On click, shows the search-on icon on the popup button, opens the activity's search, then calls
 * disablePopupButtons with 400.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/** Player button listener. */
final class PlayerSearchClickListener implements View.OnClickListener {

	PlayerSearchClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searchPopupButton.setImageResource(R.drawable.popup_search_on);
		activity.onSearchRequested();
		PlayerActivity.disablePopupButtons(activity, 400L);
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
