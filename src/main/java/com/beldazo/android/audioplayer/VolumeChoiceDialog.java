package com.beldazo.android.audioplayer;

import com.beldazo.android.base.ListDialogBase;

/**
 * Liste de choix dont la sélection est renvoyée à VolumeActivity.
 * 
 */
public final class VolumeChoiceDialog extends ListDialogBase {

    /**
     * @see ListDialogBase#showList(int, String, String[])
     */
    public static VolumeChoiceDialog newInstance(final String title,
            final String[] items) {
        VolumeChoiceDialog dlg = new VolumeChoiceDialog();
        // Id 0 is passed to showList and comes back as id in onItemSelected.
        dlg.showList(0, title, items);
        return dlg;
    }

    @Override
    protected final void onItemSelected(final int id, final int which) {
        // The hosting activity must be a VolumeActivity, or this cast throws ClassCastException.
        VolumeActivity.onPresetSelected((VolumeActivity) getActivity(), id, which);
    }

}
