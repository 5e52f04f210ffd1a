/*
 * Holds the binding to the unlock service. On connect it stores the interface in licenseService
 * and registers licenseCallback; on disconnect it sets licenseService to null. PlayerHandler
 * message 2 keeps polling every 100 until that field is non-null.
 */
package com.beldazo.android.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.audioplayer.unlock.UnlockRemoteService;

final class UnlockServiceConnection implements ServiceConnection {

    final AudioPlayer player;

    UnlockServiceConnection(final AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder obj) {
        this.player.licenseService = UnlockRemoteService.asInterface(obj);
        try {
            this.player.licenseService.registerCallback(this.player.licenseCallback);
        } catch (final RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName className) {
        this.player.licenseService = null;
    }
}
