/*
 * Hands the bound player service to the volume activity. On connection it wraps the binder as the
 * player interface and registers the activity's callback; on disconnection it clears the
 * audioPlayer field.
 */
package com.beldazo.android.audioplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.service.AudioPlayerStub;

/**
 * Raccourci vers le service.
 *
 */
final class VolumeServiceConnection implements ServiceConnection {

    final VolumeActivity activity;

    VolumeServiceConnection(final VolumeActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onServiceConnected(final ComponentName name,
            final IBinder service) {
        activity.audioPlayer = AudioPlayerStub.asInterface(service);
        try {
            // If registration fails remotely the error is only printed, and audioPlayer stays set.
            activity.audioPlayer.registerCallback(activity.playerCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        activity.audioPlayer = null;
    }

}
