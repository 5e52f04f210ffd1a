/*
 * On a long press it stores the pressed entry and its full path in FilerActivity's static
 * selectedItem and selectedPath. It then opens the folder dialog for names ending in "/" and the
 * file dialog otherwise, while "../" gets no dialog.
 */
package com.beldazo.android.audioplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class FilerItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FilerActivity activity;

    FilerItemLongClickListener(FilerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        ListView list = (ListView)parent;
        FilerActivity.selectedItem = (FileEntry)list.getItemAtPosition(position);
        FilerActivity.selectedPath = FilerActivity.currentFolder + FilerActivity.selectedItem.name;
        boolean show = true;

        if (true == FilerActivity.selectedItem.name.equals("../")) {
            show = false;
        }
        else if (true == FilerActivity.selectedItem.name.endsWith("/")) {
            FilerActivity.showFolderLongClickDialog(activity, FilerActivity.selectedItem.name);
        }
        else {
            FilerActivity.showLongClickDialog(activity, FilerActivity.selectedItem.name);
        }

        // For "../" this returns false, which reports the long press as not consumed.
        return show;
    }
}
