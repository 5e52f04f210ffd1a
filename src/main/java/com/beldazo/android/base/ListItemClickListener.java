/*
 * Forwards a tap on a list dialog row to its owner with the stored id and the row position, then
 * closes the dialog.
 */
package com.beldazo.android.base;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener{

	final ListDialogBase owner;

	final int exeId;

	final Dialog dialog;

	ListItemClickListener(ListDialogBase owner, int exeId, Dialog dialog)
	{
		this.owner = owner;
		this.exeId = exeId;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView parent, View child, int position, long id) 
	{
		// The owner is told first, so the dialog is still open while onItemSelected runs.
		owner.onItemSelected(exeId, position);
		dialog.dismiss();
	}
}
