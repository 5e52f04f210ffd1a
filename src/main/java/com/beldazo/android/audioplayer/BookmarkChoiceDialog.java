package com.beldazo.android.audioplayer;

import com.beldazo.android.base.ListDialogBase;

/**
 * Liste de choix dont la sélection est renvoyée à BookmarksActivity.
 *
 */
public final class BookmarkChoiceDialog extends ListDialogBase {

    /**
     * @see ListDialogBase#showList(int, String, String[])
     */
    public static BookmarkChoiceDialog newInstance(final String title,
            final String[] items) {
        BookmarkChoiceDialog dlg = new BookmarkChoiceDialog();
        // Id 0 is returned as id to onItemSelected.
        dlg.showList(0, title, items);
        return dlg;
    }

    @Override
    protected final void onItemSelected(final int id, final int which) {
        // The hosting activity must be a BookmarksActivity; the dialog id and the chosen index are
        // passed on.
        BookmarksActivity.onLongClickMenuSelected((BookmarksActivity) getActivity(),
                id,
                which);
    }

}
