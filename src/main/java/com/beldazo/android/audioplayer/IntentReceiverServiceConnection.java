/*
 * Connects the intent receiver screen to the player service, wrapping the binder as its player and
 * registering its callback, and nulls the player when the service disconnects.
 */
package com.beldazo.android.audioplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.service.AudioPlayerStub;

final class IntentReceiverServiceConnection implements ServiceConnection {
    final IntentReceiverActivity activity;

    IntentReceiverServiceConnection(IntentReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        activity.audioPlayer = AudioPlayerStub.asInterface(service);
        try {
            // If registration throws, the exception is only logged and audioPlayer stays set.
            activity.audioPlayer.registerCallback(activity.playerCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        activity.audioPlayer = null;
    }
}
