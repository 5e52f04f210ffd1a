package com.beldazo.android.audioplayer;

final class VolumeShowHelpRunnable implements Runnable {

    final VolumeActivity activity;

    VolumeShowHelpRunnable(VolumeActivity activity) {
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
