/*
 * Long-press handler that stores the pressed row in the shared static selection and opens the
 * action dialog titled with its file name.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final HistoryActivity activity;

    HistoryItemLongClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        HistoryActivity.selectedItem = (HistoryItem) activity.historyList.getItemAtPosition(position);
        HistoryActivity.showLongClickDialog(activity, HistoryActivity.selectedItem.fileName);
        // Returning true consumes the long press, so no click fires for it.
        return true;
    }
}
