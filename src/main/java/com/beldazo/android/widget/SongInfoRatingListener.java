/*
 * Saves the star rating for the current song path, either updating its stored row or inserting a
 * new one.
 */
package com.beldazo.android.widget;

import android.widget.RatingBar;

final class SongInfoRatingListener implements RatingBar.OnRatingBarChangeListener {
  final SongInfoBrowserActivity activity;
  
  SongInfoRatingListener(SongInfoBrowserActivity activity) {
    this.activity = activity;
  }
  

  public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
  {
    // Changes not made by the user are ignored.
    if (fromUser) {
      int ratingId = this.activity.ratingStore.getRatingId(SongInfoBrowserActivity.currentSongPath);
      // A positive id means a row exists and is updated; 0 or below inserts a new row.
      if (ratingId > 0) {
        activity.ratingStore.updateRating(ratingId, rating);
      } else {
        this.activity.ratingStore.insertRating(SongInfoBrowserActivity.currentSongPath, rating);
      }
    }
  }
}
