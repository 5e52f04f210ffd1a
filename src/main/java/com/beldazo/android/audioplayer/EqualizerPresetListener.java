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
        // A click does nothing when there is no menu or it is already showing.
        if (activity.menu != null && !activity.menu.isShowing()) {
            activity.menu.show();
        }
    }
}
