package com.beldazo.android.widget;

import android.os.RemoteException;

import com.beldazo.android.audioplayer.MyApp;

final class SongInfoChoiceListener implements com.beldazo.android.lib.OnItemSelectListener {
  final SongInfoBrowserActivity activity;
  
  SongInfoChoiceListener(SongInfoBrowserActivity activity) {
    this.activity = activity;
  }
  

  public final void onItemSelected(int index)
  {
    // index is the popup position and maps straight onto menuIds.
    int effect = activity.indexes[index];
    MyApp.postMessage(SongInfoBrowserActivity.formatTime(effect), 0);
    
    try
    {
      // Repeat stays off while replaceTrack runs and is switched back on before savePosition.
      // An exception skips the remaining calls.
      activity.audioPlayer.setHistoryEnabled(false);
      activity.playTrackFrom(activity.position, effect);
      
      activity.audioPlayer.setHistoryEnabled(true);
      activity.audioPlayer.savePosition(effect, false);
    } catch (RemoteException localRemoteException) {
      localRemoteException.printStackTrace();
    }
  }
}
