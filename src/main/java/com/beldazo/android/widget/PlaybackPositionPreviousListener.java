/*
 * Passes a step of -1 to PlaybackPositionNextListener.choose, so the previous and next buttons
 * share one selection routine and differ only in direction.
 */
package com.beldazo.android.widget;

import android.view.View;

/**
 * Chooses the previous track of the play list (wrapping at the start); Done opens it.
 */
final class PlaybackPositionPreviousListener implements View.OnClickListener {
  final PlaybackPositionActivity activity;

  PlaybackPositionPreviousListener(PlaybackPositionActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    PlaybackPositionNextListener.choose(activity, -1);
  }
}
