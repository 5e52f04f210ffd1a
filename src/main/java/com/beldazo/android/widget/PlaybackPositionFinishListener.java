/*
 * Closes the playback position screen when its button is clicked, without calling the player
 * service.
 */
package com.beldazo.android.widget;

import android.view.View;

final class PlaybackPositionFinishListener implements View.OnClickListener {
  final PlaybackPositionActivity activity;
  
  PlaybackPositionFinishListener(PlaybackPositionActivity activity) {
    this.activity = activity;
  }
  

  public final void onClick(View view) {
    this.activity.finish();
  }
}
