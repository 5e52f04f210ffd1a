/*
 * Ties the playback position screen to the player service. On connect it stores the service
 * interface and registers the screen's callback. On disconnect it clears the field that the
 * listeners check for null.
 */
package com.beldazo.android.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.service.AudioPlayerStub;

final class PlaybackPositionServiceConnection implements ServiceConnection {
  final PlaybackPositionActivity activity;
  
  PlaybackPositionServiceConnection(PlaybackPositionActivity activity) {
    this.activity = activity;
  }
  

  public final void onServiceConnected(ComponentName name, IBinder service)
  {
    activity.audioPlayer = AudioPlayerStub.asInterface(service);
    try {
      // If registration throws, audioPlayer stays set but no callback is registered.
      this.activity.audioPlayer.registerCallback(this.activity.audioCallback);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
  
  public final void onServiceDisconnected(ComponentName name) {
    activity.audioPlayer = null;
  }
}
