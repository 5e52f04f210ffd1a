/*
 * Opens the song info menu popup. Any popup already showing is dismissed first; then three or four
 * action labels are shown next to the menu button, and menuListener handles the picks.
 */
package com.beldazo.android.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.beldazo.android.audioplayer.R;
import com.beldazo.android.lib.ItemPopupWindow;
import com.beldazo.android.util.DensityUtil;

final class SongInfoMenuListener
  implements View.OnClickListener
{
  final SongInfoBrowserActivity activity;
  
  SongInfoMenuListener(SongInfoBrowserActivity activity)
  {
    this.activity = activity;
  }
  

  public final void onClick(View view)
  {
    // Dismissing first means the popup field is only replaced after the old window has closed.
    if ((activity.popupWindow != null) && (this.activity.popupWindow.isShowing())) {
      activity.popupWindow.dismiss();
    }
    
    List<String> items = new ArrayList<String>();
    items.add(activity.getString(R.string.play));
    items.add(activity.getString(R.string.play_spot));
    items.add(activity.getString(R.string.auto_panned));
    
    // The fourth action, at index 3, is added only when both title and artist are non-empty, so
    // SongInfoMenuItemListener's case 3 can only be reached then.
    if ((!activity.titleValue.isEmpty()) && (!activity.artistValue.isEmpty())) {
      items.add(activity.getString(R.string.artist_album_browser));
    }
    
    // The popup is 220 dp wide.
    activity.popupWindow = new ItemPopupWindow(activity, DensityUtil.dpToPx(activity, 220), R.layout.song_info_popup_window, items, activity.menuListener);
    
    int posX = activity.menuButton.getLeft() + DensityUtil.dpToPx(activity, 15);
    int posY = activity.menuButton.getHeight() + DensityUtil.dpToPx(activity, 15);
    activity.popupWindow.showAtLocation(this.activity.infoScroll, 83, posX, posY);
  }
}
