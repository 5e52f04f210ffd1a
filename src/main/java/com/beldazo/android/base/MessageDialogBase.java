package com.beldazo.android.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Confirmation dialog; eid tells the subclass which request an OK answer belongs to.
 */
public abstract class MessageDialogBase extends android.support.v4.app.h
{
	public final void showMessage(int eid, String message)
	{
		Bundle args = new Bundle();
		args.putInt("exeid", eid);
		args.putString("message", message);
		// Null labels fall back to the localized OK and Cancel strings when the dialog is built.
		args.putString("positive", null);
		args.putString("negative", null);
		e(args);
	}

	@Override
		public final Dialog b()
		{
			// These keys must match the ones written in showMessage.
			final int eid = h().getInt("exeid");
			final String message = h().getString("message");
			final String pb = h().getString("positive");
			final String nb = h().getString("negative");
			String positive = pb;
			String negative = nb;
			if(null == positive)
			{
				positive = a(R.string.text_ok);
			}
			if(null == negative)
			{
				negative = a(R.string.text_cancel);
			}

			//Create a dialogue builder
			AlertDialog.Builder builder = new AlertDialog.Builder(i());
			builder.setMessage(message);
			builder.setPositiveButton(positive, new PositiveClickListener(this, eid));
			builder.setNegativeButton(negative, new NegativeClickListener(this, eid));

			return builder.create();

		}

	protected abstract void onPositive(int eid);

	/**
	 * Takes no id, so a subclass cannot tell which request was declined.
	 */
	protected abstract void onNegative();

}
