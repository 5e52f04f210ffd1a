package com.beldazo.android.audioplayer;

final class HistoryRefreshRunnable implements Runnable {
    final HistoryActivity activity;

    HistoryRefreshRunnable(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Three steps in a fixed order: post the message, register this activity, then finish
        // activities.
        MyApp.postMessageRes(2131231038, 1);
        MyApp.registerActivity(activity);
        MyApp.finishActivities();
    }
}
