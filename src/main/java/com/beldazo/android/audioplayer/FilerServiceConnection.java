package com.beldazo.android.audioplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.service.AudioPlayerStub;

final class FilerServiceConnection implements ServiceConnection {
    final FilerActivity activity;

    FilerServiceConnection(FilerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder provider) {
        // The callback is registered as soon as the binder arrives. A disconnect only clears the
        // reference, which makes isPlayerReady() false.
        activity.audioPlayer = AudioPlayerStub.asInterface(provider);

        try {
            activity.audioPlayer.registerCallback(activity.playerCallback);
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        activity.audioPlayer = null;
    }
}
