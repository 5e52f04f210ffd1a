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
		// An unmatched sourceType loads nothing but still sends message 2.
		switch (LoadSongsActivity.sourceType) {
		case 0:
			activity.loadAll();
			break;

		case 10:
			activity.loadByAlbum();
			break;

		case 11:
			activity.loadByArtist();
			break;

		case 12:
			activity.loadBySong();
			break;

		case 13:
			activity.loadByPosition();
			break;
		}

		// LoadSongsHandler handles message 2 by finishing the activity once loading returns.
		activity.handler.sendEmptyMessageDelayed(2, 0);
	}

}
