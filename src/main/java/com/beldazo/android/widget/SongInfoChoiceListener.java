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
      // Repeat stays off while replaceTrack runs and is switched back on before setEffectEnabled.
      // An exception skips the remaining calls.
      activity.audioPlayer.setRepeat(false);
      activity.playTrackFrom(activity.position, recallPoint);
      
      activity.audioPlayer.setRepeat(true);
      activity.audioPlayer.setEffectEnabled(recallPoint, false);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
