package com.beldazo.android.audioplayer;

final class VisualizerShowHelpRunnable implements java.lang.Runnable {

    final VisualizerActivity activity;

    VisualizerShowHelpRunnable(VisualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Posts the resource message first, then registers this activity before finishActivities
        // runs.
        MyApp.postMessageRes(2131231038, 1);
        MyApp.registerActivity(activity);
        MyApp.finishActivities();
    }
}
