/*
 * List dialog that forwards the chosen item to the history screen.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.ListDialogBase;

public final class HistoryDialogFragment extends ListDialogBase {
    public static HistoryDialogFragment newInstance(String title, String[] items) {
        HistoryDialogFragment frag = new HistoryDialogFragment();
        frag.showList(0, title, items);
        return frag;
    }

    @Override
    protected void onItemSelected(int which, int adapterPos) {
        // getActivity() must be a HistoryActivity or the cast throws; the chosen index and adapter
        // position are forwarded unchanged.
        HistoryActivity.onLongClickDialogResult((HistoryActivity)getActivity(), which, adapterPos);
    }
}
