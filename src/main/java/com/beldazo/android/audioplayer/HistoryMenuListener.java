/*
 * ValueListener that binds menu choices to one HistoryActivity, calling the static
 * onMenuItemChosen with that activity and the chosen value.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.lib.ValueListener;

final class HistoryMenuListener implements ValueListener {
    final HistoryActivity activity;

    HistoryMenuListener(HistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the reported value unchanged to the activity's menu action handler.
     */
    @Override
    public void onValue(int which) {
        HistoryActivity.onMenuItemChosen(activity, which);
    }
}
