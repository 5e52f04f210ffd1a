/*
 * Closes the equalizer screen by finishing its activity when the attached button is clicked.
 */
package com.beldazo.android.audioplayer;

import android.view.View;

/**
 * Raccourci vers le bouton.
 *
 */
final class EqualizerCloseListener implements View.OnClickListener {

    final EqualizerActivity activity;

    EqualizerCloseListener(final EqualizerActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
