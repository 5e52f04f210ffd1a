/*
 * Acts on a pick from the song info menu popup. Each pick first calls ensurePlaybackStarted. Index
 * 0 plays the song at position, 1 opens the add-to-playlist dialog, 2 lists saved recall points in
 * a second popup and 3 runs the web search. The indexes follow the item order built in
 * SongInfoMenuListener.
 */
package com.beldazo.android.widget;

import android.widget.Toast;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.lib.ItemPopupWindow;
import com.beldazo.android.lib.OnItemSelectListener;
import com.beldazo.android.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

final class SongInfoMenuItemListener implements OnItemSelectListener {
  final SongInfoBrowserActivity activity;
  
  SongInfoMenuItemListener(SongInfoBrowserActivity activity) {
    this.activity = activity;
  }
  

  public final void onItemSelected(int index)
  {
    activity.ensurePlaybackStarted();
    
    switch (index) {
    case 0: 
      activity.playTrack(activity.position);
      break;
    case 1: 
      activity.showAddToPlaylistDialog();
      break;
    case 2: 
      // recallPoints is read up to its first 0. A leading 0 means there are no entries, so a message is
      // posted instead.
      if (null != SongInfoBrowserActivity.currentSongPath) {
        // This replaces the activity's recallPoints; SongInfoChoiceListener later reads it by
        // popup index.
        activity.recallPoints = activity.recallPointsDao.loadPoints(SongInfoBrowserActivity.currentSongPath);
        
        if (0 == activity.recallPoints[0]) {
          MyApp.postMessage(activity.getString(R.string.no_autopanneds), Toast.LENGTH_SHORT);
        } else {
          List<String> items = new ArrayList<String>();
          
          // For example, points {5000, 12000, 0} give two entries and stop at the 0.
          for (int item : activity.recallPoints) {
            if (0 == item) {
              break;
            }
            
            items.add(SongInfoBrowserActivity.formatTime(item));
          }
          
          // Popup positions match recallPoints positions because items are added in array order.
          // SongInfoChoiceListener relies on this.
          activity.popupWindow = new ItemPopupWindow(activity, DensityUtil.dpToPx(activity, 220), R.layout.song_info_popup_window, items, activity.choiceListener);
          
          // The popup is offset 15 dp past the menu button's left edge and 15 dp past its height.
          int posX = activity.menuButton.getLeft() + DensityUtil.dpToPx(activity, 15);
          int posY = activity.menuButton.getHeight() + DensityUtil.dpToPx(activity, 15);
          activity.popupWindow.showAtLocation(activity.infoScroll, 83, posX, posY);
        }
      }
      break;
    case 3: 
      activity.searchSongOnWeb();
    }
  }
}
