/*
 * Shows a text input dialog with id 2, an initial text and a hint. The entered text is passed with
 * that id to EqualizerActivity.onPresetNameEntered.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.TextInputDialogBase;

/**
 * Saisie de texte dont le résultat est renvoyé à EqualizerActivity.
 *
 */
public final class EqualizerTextDialog extends TextInputDialogBase {

    /**
     * @see com.beldazo.android.base.TextInputDialogBase#showTextInput(
     *      int, String, String, String)
     */
    public static EqualizerTextDialog newInstance(final String title,
            final String defText,
            final String hintText) {
        EqualizerTextDialog dlg = new EqualizerTextDialog();
        dlg.showTextInput(2,
                title,
                defText,
                hintText);
        return dlg;
    }

    @Override
    protected final void onTextEntered(final int id,
            final String dialogText) {
        // The target is read from getActivity when the text is entered, so the result goes to
        // whichever EqualizerActivity hosts the dialog at that moment.
        EqualizerActivity.onPresetNameEntered((EqualizerActivity) getActivity(),
                id,
                dialogText);
    }

}
