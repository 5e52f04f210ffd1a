/*
 * Closes the sleep timer screen when its close button is clicked.
 */
package com.beldazo.android.widget;

import android.view.View;

final class SleepTimerCloseListener implements View.OnClickListener
{
  final SleepTimerActivity activity;
  
  SleepTimerCloseListener(SleepTimerActivity activity) {
    this.activity = activity;
  }
  

  public final void onClick(View view)
  {
    activity.finish();
  }
}
