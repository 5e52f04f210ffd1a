/*
 * Click handler that flips the equalizer through the activity's player service and mirrors the new
 * state on enableToggle. The current state is read from the service, not from the switch, so the
 * switch ends up matching the service even if the two were out of step before the click.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.view.View;

/**
 * Raccourci vers le bouton.
 *
 */
final class EqualizerEnableToggleListener implements View.OnClickListener {

    final EqualizerActivity activity;

    EqualizerEnableToggleListener(final EqualizerActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onClick(final View view) {
        try {
            // The switch is set to the same value just sent to the service.
            if (activity.player.isEqualizerEnabled()) {
                activity.player.setEqualizerEnabled(false);
                activity.enableToggle.setChecked(false);
            } else {
                activity.player.setEqualizerEnabled(true);
                activity.enableToggle.setChecked(true);
            }
        } catch (RemoteException e) {
            // If a remote call fails, the switch keeps its previous state.
            e.printStackTrace();
        }
    }
}
