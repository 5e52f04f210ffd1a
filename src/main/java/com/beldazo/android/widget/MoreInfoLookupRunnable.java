package com.beldazo.android.widget;

import android.os.Message;

final class MoreInfoLookupRunnable implements Runnable {
	final MoreInfoActivity activity;
	final String key;

	MoreInfoLookupRunnable(MoreInfoActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		String info = activity.storageHelper.findGenre(key);
		// A missing value is sent as an empty string, so message 6 never carries null.
		activity.handler.sendMessage(Message.obtain(activity.handler, 6,
				info == null ? "" : info));
	}
}
