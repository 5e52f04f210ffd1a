/*
 * Adapts ValueListener callbacks to EqualizerActivity: every value, with no checks or filtering,
 * goes to the static performMenuItem along with the activity given at construction.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.lib.ValueListener;

/**
 * Raccourci vers le ValueListener.
 *
 */
final class EqualizerMenuListener implements ValueListener {

    final EqualizerActivity activity;

    EqualizerMenuListener(final EqualizerActivity a) {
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
