/*
 * A dialog fragment base that shows a message with two buttons and reports the choice to a
 * subclass. showMessage stores the id and message in the arguments bundle, which onCreateDialog
 * reads back when the fragment is shown. The positive button calls onPositive with that id through
 * PositiveClickListener, and the negative button calls onNegative through NegativeClickListener.
 */
package com.beldazo.android.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import com.beldazo.android.audioplayer.R;

public abstract class MessageDialogBase extends android.support.v4.app.DialogFragment
{
	public final void showMessage(int eid, String message)
	{
		Bundle args = new Bundle();
		args.putInt("exeid", eid);
		args.putString("message", message);
		// Button labels are stored as null so onCreateDialog falls back to the localized OK and
		// Cancel strings.
		args.putString("positive", null);
		args.putString("negative", null);
		setArguments(args);
	}

	@Override
		public final Dialog onCreateDialog(Bundle savedInstanceState)
		{
			final int eid = getArguments().getInt("exeid");
			final String message = getArguments().getString("message");
			String positive = getArguments().getString("positive");
			String negative = getArguments().getString("negative");
			if(null == positive)
			{
				positive = getString(R.string.text_ok);
			}
			if(null == negative)
			{
				negative = getString(R.string.text_cancel);
			}

			//Create a dialogue builder
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(message);
			builder.setPositiveButton(positive, new PositiveClickListener(this, eid));
			builder.setNegativeButton(negative, new NegativeClickListener(this, eid));

			return builder.create();

		}

	protected abstract void onPositive(int eid);

	/**
	 * Called without the id, unlike onPositive.
	 */
	protected abstract void onNegative();

}
