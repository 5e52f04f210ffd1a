package com.beldazo.android.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.service.AudioPlayerStub;

final class SongInfoServiceConnection implements ServiceConnection {
  final SongInfoBrowserActivity activity;
  
  SongInfoServiceConnection(SongInfoBrowserActivity activity) {
    this.activity = activity;
  }
  

  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    // Stored before registerCallback, so it stays set even if registration throws;
    // onServiceDisconnected clears it to null.
    activity.audioPlayer = AudioPlayerStub.asInterface(paramIBinder);
    try {
      this.activity.audioPlayer.registerCallback(activity.playerCallback);
    }
    catch (RemoteException localRemoteException) {
      localRemoteException.printStackTrace();
    }
  }
  
  public final void onServiceDisconnected(ComponentName paramComponentName) {
    activity.audioPlayer = null;
  }
}
