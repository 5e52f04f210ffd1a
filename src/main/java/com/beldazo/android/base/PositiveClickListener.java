/*
 * Button listener for the positive choice of a message dialog; it passes the id stored at
 * construction to the owner's onPositive and ignores which button id the dialog reports.
 */
package com.beldazo.android.base;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {

	final MessageDialogBase owner;

	final int exeId;

	PositiveClickListener(MessageDialogBase owner, int exeId)
	{
		this.owner = owner;
		this.exeId = exeId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		owner.onPositive(exeId);
	}
}
