package com.beldazo.android.audioplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.service.AudioPlayerStub;

/**
 * Binds SpeedActivity to the player service by storing the client proxy in activity.player
 * and then registering the activity's playerCallback on it.
 */
final class SpeedServiceConnection implements ServiceConnection {

    final SpeedActivity activity;

    SpeedServiceConnection(SpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // This is called when the connection with the service has been
        // established, giving us the service object we can use to
        // interact with the service.  We are communicating with our
        // service through an IDL interface, so get a client-side
        // representation of that from the raw service object.
        activity.player = AudioPlayerStub.asInterface(service);
        // If registration fails, the failure is only logged and audioPlayer stays set, so calls
        // can still work even though callbacks never arrive.
        try {
            activity.player.registerCallback(activity.callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // This is called when the connection with the service has been
        // unexpectedly disconnected -- that is, its process crashed.
        activity.player = null;
    }
}
