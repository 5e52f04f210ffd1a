/*
 * Yes/no dialog for FilerActivity: newInstance sets id 3 and the text, and on confirm onPositive
 * passes the host, which must be a FilerActivity, and the id to onConfirmDialogResult.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.MessageDialogBase;

public final class FilerConfirmDialog extends MessageDialogBase {
    public static FilerConfirmDialog newInstance(String message) {
        FilerConfirmDialog dialog = new FilerConfirmDialog();
        // Id 3 comes back to FilerActivity.handleOption on confirm. Cancelling does nothing.
        dialog.showMessage(3, message);
        return dialog;
    }

    @Override
    protected final void onPositive(int id) {
        FilerActivity activity = (FilerActivity)getActivity();
        FilerActivity.onConfirmDialogResult(activity, id);
    }

    @Override
    protected final void onNegative() {}
}
