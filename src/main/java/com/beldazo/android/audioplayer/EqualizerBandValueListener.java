package com.beldazo.android.audioplayer;

import com.beldazo.android.lib.ValueListener;

/**
 * Raccourci vers le ValueListener.
 *
 */
final class EqualizerBandValueListener implements ValueListener {

    final EqualizerActivity activity;

    EqualizerBandValueListener(final EqualizerActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onValue(final int value) {
        // Each value goes to the static handler together with the activity this listener was built
        // for.
        EqualizerActivity.performMenuItem(activity, value);
    }
}
