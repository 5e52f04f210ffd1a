/*
 * Ties the playlist-adding screen to the player service. On connect it stores the service
 * interface and registers the screen's callback. On disconnect it clears the player field.
 */
package com.beldazo.android.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.service.AudioPlayerStub;

final class PlaylistAddingServiceConnection implements ServiceConnection {
  final PlaylistAddingActivity activity;
  
  PlaylistAddingServiceConnection(PlaylistAddingActivity activity) {
    this.activity = activity;
  }
  

  public final void onServiceConnected(ComponentName name, IBinder service)
  {
    activity.audioPlayer = AudioPlayerStub.asInterface(service);
    try {
      // If registration throws, audioPlayer stays set but no callback is registered.
      activity.audioPlayer.registerCallback(activity.audioCallback);
    }
    catch (RemoteException e) {
      e.printStackTrace();
    }
  }
  
  public final void onServiceDisconnected(ComponentName name) {
    this.activity.audioPlayer = null;
  }
}
