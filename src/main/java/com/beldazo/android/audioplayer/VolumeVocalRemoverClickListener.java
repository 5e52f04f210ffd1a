/*
 * Click listener that, on each click, reads the volume screen's surroundCheckBox and sends its
 * checked state to the bound player's setVocalRemover, so the player gets the box's state at every
 * tap.
 */
package com.beldazo.android.audioplayer;

import android.os.RemoteException;
import android.view.View;

final class VolumeVocalRemoverClickListener implements View.OnClickListener {

    final VolumeActivity activity;

    VolumeVocalRemoverClickListener(VolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Passes the surround check box state to setVocalRemover. A remote failure is only logged,
            // and the box keeps its state.
            activity.audioPlayer.setVocalRemover(activity.surroundCheckBox.isChecked());
         } catch (RemoteException e) {
             e.printStackTrace();
         }
    }
}
