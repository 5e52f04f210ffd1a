/*
 * Hands the bound player service to the equalizer activity. On connection it wraps the binder as
 * the player interface and registers the activity's listener for callbacks; on disconnection it
 * clears the player field.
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
final class EqualizerServiceConnection implements ServiceConnection {

    final EqualizerActivity activity;

    EqualizerServiceConnection(final EqualizerActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onServiceConnected(final ComponentName name,
            final IBinder service) {
        activity.player = AudioPlayerStub.asInterface(service);
        try {
            // If registration fails remotely the error is only printed, and the player field stays
            // set.
            activity.player.registerCallback(activity.playerListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        activity.player = null;
    }

}
