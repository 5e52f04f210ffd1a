/*
 * Shows a list dialog and forwards the chosen index, with the dialog's id, to
 * EqualizerActivity.onPresetSelected. One factory takes a caller-chosen id and a List. The other
 * takes a string array and always uses id 3, so the activity can tell which list was answered.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.ListDialogBase;

import java.util.List;

/**
 * Liste de choix dont la sélection est renvoyée à EqualizerActivity.
 * 
 */
public final class EqualizerChoiceDialog extends ListDialogBase {

    /**
     * @see ListDialogBase#showList(int, String, String[])
     */
    public static EqualizerChoiceDialog newInstance(final int what,
            final String title, final List items) {
        EqualizerChoiceDialog dlg = new EqualizerChoiceDialog();
        // The array is sized exactly to the list, so toArray fills it in place and the result
        // matches what showList expects.
        String[] clist = new String[items.size()];
        items.toArray(clist);
        dlg.showList(what, title, clist);
        return dlg;
    }

    /**
     * @see ListDialogBase#showList(int, String, String[])
     */
    public static EqualizerChoiceDialog newInstance(final String title,
            final String[] items) {
        EqualizerChoiceDialog dlg = new EqualizerChoiceDialog();
        dlg.showList(3, title, items);
        return dlg;
    }

    @Override
    protected final void onItemSelected(final int id, final int which) {
        EqualizerActivity.onPresetSelected((EqualizerActivity) getActivity(), id,
                which);
    }

}
