package com.beldazo.android.audioplayer;

import com.beldazo.android.base.TextInputDialogBase;

/**
 * Saisie de texte dont le résultat est renvoyé à BookmarksActivity.
 *
 */
public final class BookmarkTextDialog extends TextInputDialogBase {

    /**
     * @see com.beldazo.android.base.TextInputDialogBase#showTextInput(
     *      int, String, String, String)
     */
    public static BookmarkTextDialog newInstance(final String title,
            final String checkboxText) {
        BookmarkTextDialog dlg = new BookmarkTextDialog();
        // Id 1 tags this input; checkboxText fills the default text argument, and no hint is
        // given.
        dlg.showTextInput(1,
                title,
                checkboxText,
                null);
        return dlg;
    }

    @Override
    protected final void onTextEntered(final int id,
            final String note) {
        // The dialog id is dropped; BookmarksActivity receives only the entered text.
        BookmarksActivity.updateComment((BookmarksActivity) getActivity(),
                note);
    }

}
