/*
 * Routes item ids delivered through ValueListener into PlayerActivity's menu handling. Menu
 * choices and the popup's info button therefore end in the same handleMenuItem.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.lib.ValueListener;

/** Event listener. */
final class PlayerMenuListener implements ValueListener {

	PlayerMenuListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValue(int itemId) {
		switch (itemId) {
		// Code 1002 opens the bottom menu; every other code goes to handleMenuItem unchanged.
		case 1002: {
			activity.bottomMenu.show();
		}
		break;

		default: {
			activity.handleMenuItem(itemId);
		}
		break;
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
