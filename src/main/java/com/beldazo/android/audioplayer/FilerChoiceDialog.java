/*
 * List dialog for FilerActivity. newInstance passes the id, title and entries to showList, and a
 * selection goes back with that id and the chosen index to FilerActivity.onChoiceDialogResult.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.ListDialogBase;

public final class FilerChoiceDialog extends ListDialogBase {
    public static FilerChoiceDialog newInstance(int id, String title, String[] entries) {
        FilerChoiceDialog dialog = new FilerChoiceDialog();
        dialog.showList(id, title, entries);
        return dialog;
    }

    @Override
    protected final void onItemSelected(int id, int choice) {
        FilerActivity activity = (FilerActivity)getActivity();
        FilerActivity.onChoiceDialogResult(activity, id, choice);
    }
}
