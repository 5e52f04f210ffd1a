/*
 * Button listener for the negative choice of a message dialog; on click it calls the owner's
 * onNegative, which takes no id, so the stored exeId is not passed on.
 */
package com.beldazo.android.base;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener
{
	final MessageDialogBase owner;

	final int exeId;

	NegativeClickListener(MessageDialogBase owner, int exeId)
	{
		this.owner = owner;
		this.exeId = exeId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		owner.onNegative();
	}

}
