/*
 * Looks up the genre for one song path and posts the result to the activity's handler as
 * MESSAGE_INFO_READY.
 */
package com.beldazo.android.widget;

import android.os.Message;

final class MoreInfoLookupRunnable implements Runnable {
	final MoreInfoActivity activity;
	final String path;

	MoreInfoLookupRunnable(MoreInfoActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		String info = activity.albumArtLookup.findGenre(path);
		// A null lookup result is sent as an empty string, so the handler always receives a
		// String.
		activity.handler.sendMessage(Message.obtain(activity.handler, MoreInfoHandler.MESSAGE_INFO_READY,
				info == null ? "" : info));
	}
}
