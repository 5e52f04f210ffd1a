/*
 * Runs on the handler's thread and turns service messages into remote callbacks. Each message code
 * picks one callback method, and the message is broadcast to every client in the service's
 * callbacks list. msg.arg1 carries the single int argument where a callback needs one.
 */
package com.beldazo.android.service;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

/**
 * Callback dispatch handler.
 * 
 */
final class CallbackDispatchHandler extends Handler
{

  /**
   * Held weakly so that queued messages do not keep the service reachable. Once the service is
   * collected, pending messages are simply dropped.
   */
  private final WeakReference<AudioPlaybackService> serviceRef;

  public CallbackDispatchHandler(AudioPlaybackService service)
  {
    serviceRef = new WeakReference<AudioPlaybackService>(service);
  }

  @Override
  public final void handleMessage(Message msg)
  {
    AudioPlaybackService service = serviceRef.get();
    if (null == service)
      return;
    int count;
    switch (msg.what) {
    case 1005:
      // Each case pairs beginBroadcast with the finishBroadcast after its loop. A RemoteException
      // from one client is printed, and the loop moves on to the next client.
      count = service.callbacks.beginBroadcast();
      for (int i = 0; i < count; i++) {
        try {
          service.callbacks.getBroadcastItem(i)
              .onPlaybackFailed();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
      service.callbacks.finishBroadcast();
      break;
    case 1004:
      count = service.callbacks.beginBroadcast();
      for (int i = 0; i < count; i++) {
        try {
          // arg1 is an int flag; any nonzero value means playing.
          service.callbacks.getBroadcastItem(i)
              .onPlayingChanged(msg.arg1 != 0);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
      service.callbacks.finishBroadcast();
      break;
    case 1002:
      count = service.callbacks.beginBroadcast();
      for (int i = 0; i < count; i++) {
        try {
          service.callbacks.getBroadcastItem(i)
              .onCompletion(msg.arg1);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
      service.callbacks.finishBroadcast();
      break;
    case 1001:
      count = service.callbacks.beginBroadcast();
      for (int i = 0; i < count; i++) {
        try {
          service.callbacks.getBroadcastItem(i)
              .onProgress(msg.arg1);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
      service.callbacks.finishBroadcast();
      break;
      
    case 1003:
        count = service.callbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
          try {
            service.callbacks.getBroadcastItem(i)
                .onSeekPosition(msg.arg1);
          } catch (RemoteException e) {
            e.printStackTrace();
          }
        }
        service.callbacks.finishBroadcast();
        break;
    	
    default:
      break;
    }
  }
}
