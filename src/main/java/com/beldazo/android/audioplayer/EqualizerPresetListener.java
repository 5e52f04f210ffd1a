package com.beldazo.android.audioplayer;

import android.view.View;

/**
 * Raccourci vers le bouton.
 *
 */
final class EqualizerPresetListener implements View.OnClickListener {

    final EqualizerActivity activity;

    EqualizerPresetListener(final EqualizerActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onClick(final View view) {
        // A click does nothing when there is no task or one is already running, so it never
        // restarts a running task.
        if (activity.presetTask != null && !activity.presetTask.isRunning()) {
            activity.presetTask.start();
        }
    }
}
