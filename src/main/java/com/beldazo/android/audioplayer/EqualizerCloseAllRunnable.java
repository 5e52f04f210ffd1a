/*
 * Runnable holding an EqualizerActivity; run posts the wait toast, applies the locale through that
 * activity, then asks MyApp to finish activities. Unlike the other close-all runnables, it calls
 * applyLocale where they call registerActivity.
 */
package com.beldazo.android.audioplayer;

import android.widget.Toast;

/**
 * Tâche différée de l'égaliseur.
 *
 */
final class EqualizerCloseAllRunnable implements Runnable {

    final EqualizerActivity activity;

    EqualizerCloseAllRunnable(final EqualizerActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void run() {
        // The wait notice is posted first, so it shows while the locale is applied and the
        // activities are closed.
        MyApp.postMessageRes(
                R.string.please_wait,
                Toast.LENGTH_LONG);
        // Application de la locale
        MyApp.applyLocale(activity);
        // Fermer les activités
        MyApp.finishActivities();
    }
}
