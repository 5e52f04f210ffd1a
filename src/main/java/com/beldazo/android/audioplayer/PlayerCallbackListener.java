package com.beldazo.android.audioplayer;

/** Event listener. */
final class PlayerCallbackListener implements com.beldazo.android.lib.ValueListener {

	PlayerCallbackListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValue(int requestCode) {
		switch (requestCode) {
		// Code 1002 opens the bottom menu; every other code goes to handleMenuItem unchanged.
		case 1002: {
			activity.bottomMenu.show();
		}
		break;

		default: {
			activity.handleMenuItem(requestCode);
		}
		break;
		}
	}

	/** Parent activity. */
	final PlayerActivity activity;
}
