/*
 * Saves rating changes that the user makes for the current song and ignores ratings set from code.
 */
package com.beldazo.android.widget;

import android.widget.RatingBar;

final class MoreInfoRatingChangeListener implements
		RatingBar.OnRatingBarChangeListener {
	final MoreInfoActivity activity;

	MoreInfoRatingChangeListener(MoreInfoActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.RatingBar$OnRatingBarChangeListener#onRatingChanged(android
	 * .widget.RatingBar, float, boolean)
	 */
	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		if (fromUser) {
			int r = activity.ratingStore
					.getRatingId(MoreInfoActivity.currentSongPath);
			// A positive id from getRatingId means a stored rating exists and is updated. Zero or
			// below inserts a new row, as when a song gets its first 3.5-star rating.
			if (r > 0) {
				activity.ratingStore.updateRating(r, rating);
			}
			else {
				activity.ratingStore
						.insertRating(MoreInfoActivity.currentSongPath, rating);
			}
		}
	}
}
