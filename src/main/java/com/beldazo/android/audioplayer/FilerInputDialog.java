/*
 * Text input dialog for FilerActivity that always uses id 2. Entered text goes back with that id
 * to FilerActivity.onInputDialogResult, together with the activity from getActivity.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.TextInputDialogBase;

public final class FilerInputDialog extends TextInputDialogBase {
    public static FilerInputDialog newInstance(String title, String value, String hint) {
        FilerInputDialog dialog = new FilerInputDialog();
        dialog.showTextInput(2, title, value, hint);
        return dialog;
    }

    @Override
    protected final void onTextEntered(int id, String text) {
        FilerActivity activity = (FilerActivity)getActivity();
        FilerActivity.onInputDialogResult(activity, id, text);
    }
}
