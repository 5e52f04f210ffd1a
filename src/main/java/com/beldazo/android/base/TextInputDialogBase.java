/*
 * A dialog fragment base that asks for text and passes it to a subclass. showTextInput stores the
 * id, prompt, default text and confirm label in the arguments bundle before the fragment is shown.
 * onCreateDialog reads them back, fills missing ones with an empty default and the localized OK
 * and Cancel labels, and builds an alert around an edit field. Confirming passes the field's text
 * to onTextEntered through TextConfirmListener, while cancelling only closes the dialog.
 */
package com.beldazo.android.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import com.beldazo.android.audioplayer.R;
import android.widget.EditText;

public abstract class TextInputDialogBase extends android.support.v4.app.DialogFragment {

	public final void showTextInput(int exeId,
		String message,
		String defValue,
		String positive)
	{
		Bundle args = new Bundle();
		args.putInt("exeid", exeId);
		args.putString("title", message);
		args.putString("defvalue", defValue);
		args.putString("positive", positive);
		args.putString("negative", null);

		setArguments(args);
	}

	@Override
		public final Dialog onCreateDialog(Bundle savedInstanceState)
		{	
			final int eid = getArguments().getInt("exeid");
			final String message = getArguments().getString("title");
			String defvalue = getArguments().getString("defvalue");
			String positive = getArguments().getString("positive");
			String negative = getArguments().getString("negative");
			if(null == defvalue){ defvalue = "";}
			if(null == positive){ positive = getString(R.string.text_ok);}
			if(null == negative){ negative = getString(R.string.text_cancel);}

			final EditText input = new EditText(getActivity());
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(message);
			builder.setView(input);

			builder.setPositiveButton(positive, new TextConfirmListener(this, input, eid));
			builder.setNegativeButton(negative, null);

			final Dialog dialog = builder.create();
			input.setText(defvalue);
			// Preselecting the default text lets the first keystroke replace it.
			input.selectAll();
			// The focus listener needs the built dialog to change its window's keyboard mode, so
			// it is attached after create().
			input.setOnFocusChangeListener(new SoftInputFocusListener(this, dialog));
			return dialog;
		}

	protected abstract void onTextEntered(int exeId, String text);

}
