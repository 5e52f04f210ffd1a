package com.beldazo.android.widget;

import android.os.RemoteException;
import android.widget.Toast;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.lib.OnItemSelectListener;

final class SongInfoChoiceListener implements OnItemSelectListener {
  final SongInfoBrowserActivity activity;
  
  SongInfoChoiceListener(SongInfoBrowserActivity activity) {
    this.activity = activity;
  }
  

  public final void onItemSelected(int index)
  {
    // index is the popup position and maps straight onto recallPoints.
    int recallPoint = activity.recallPoints[index];
    MyApp.postMessage(SongInfoBrowserActivity.formatTime(recallPoint), Toast.LENGTH_SHORT);
    
    try
    {
      // Repeat stays off while replaceTrack runs and is switched back on before savePosition.
      // An exception skips the remaining calls.
      activity.audioPlayer.setHistoryEnabled(false);
      activity.playTrackFrom(activity.position, recallPoint);
      
      activity.audioPlayer.setHistoryEnabled(true);
      activity.audioPlayer.savePosition(recallPoint, false);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
