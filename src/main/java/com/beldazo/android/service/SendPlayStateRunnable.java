/*
 * Checks ScrobbleParam option 4100 and posts message 25 to the player's handler when it is
 * enabled, or 26 otherwise. The result is therefore handled on the handler's thread.
 */
package com.beldazo.android.service;

import com.beldazo.android.util.ScrobbleParam;

final class SendPlayStateRunnable implements Runnable {
	final PlayerServiceStub control;

	SendPlayStateRunnable(PlayerServiceStub control) {
		this.control = control;
	}

	@Override
	public final void run() {
		ScrobbleParam sp = ScrobbleParam.getInstance();
		if (sp.isEnabled(4100))
			this.control.player.handler.sendEmptyMessageDelayed(25, 0);
		else
			this.control.player.handler.sendEmptyMessageDelayed(26, 0);
	}
}
