/*
 * Runs one load step chosen by LoadSongsActivity.sourceType, then posts message 2, which
 * LoadSongsHandler handles by finishing the activity.
 */
package com.beldazo.android.widget;

final class LoadSongsRunnable implements Runnable {
	final LoadSongsActivity activity;

	LoadSongsRunnable(LoadSongsActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// A sourceType other than 0, 11, 12 or 13 loads nothing but still posts message 2.
		switch (LoadSongsActivity.sourceType) {
		case 0:
			LoadSongsActivity.loadAll(activity);
			break;

		case 13:
			LoadSongsActivity.playByAlbum(activity);
			break;

		case 11:
			LoadSongsActivity.playBySong(activity);
			break;

		case 12:
			LoadSongsActivity.playByArtist(activity);
			break;
		}

		activity.handler.sendEmptyMessageDelayed(2, 0);
	}

}
