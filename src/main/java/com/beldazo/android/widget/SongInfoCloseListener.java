/*
 * Closes the song info screen when its close button is clicked.
 */
package com.beldazo.android.widget;

import android.view.View;

final class SongInfoCloseListener implements View.OnClickListener
{
  final SongInfoBrowserActivity activity;
  
  SongInfoCloseListener(SongInfoBrowserActivity activity) {
    this.activity = activity;
  }
  

  public final void onClick(View view)
  {
    activity.finish();
  }
}
