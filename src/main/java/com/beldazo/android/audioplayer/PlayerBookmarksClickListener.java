/*
 * Handles a tap on the popup's bookmarks button. It gives visual feedback, opens the bookmarks and
 * passes 400 ms to disablePopupButtons, like the other popup buttons.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/** Player button listener. */
final class PlayerBookmarksClickListener implements View.OnClickListener {

	PlayerBookmarksClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Same pattern as the other popup buttons: image swap, action, then hide after 400 ms.
		activity.bookmarksPopupButton.setImageResource(R.drawable.popup_bookmarks_on);
		activity.openBookmarks();
		PlayerActivity.disablePopupButtons(activity, 400L);
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
