package com.beldazo.android.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Text prompt; the request id and the entered text go to onTextEntered.
 */
public abstract class TextInputDialogBase extends android.support.v4.app.h {

	/**
	 * A null positive label falls back to OK when the dialog is built, and a null defValue shows
	 * an empty field.
	 */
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

		e(args);
	}

	@Override
		public final Dialog b()
		{	
			final int eid = h().getInt("exeid");
			// The message is stored under "title"; these keys must match the ones written in
			// showTextInput.
			final String message = h().getString("title");
			final String dv =  h().getString("defvalue");
			final String pb = h().getString("positive");
			final String nb = h().getString("negative");
			String defvalue = dv;
			String positive = pb;
			String negative = nb;
			if(null == defvalue){ defvalue = "";}
			if(null == positive){ positive = a(R.string.text_ok);}
			if(null == negative){ negative = a(R.string.text_cancel);}

			final EditText input = new EditText(i());
			AlertDialog.Builder builder = new AlertDialog.Builder(i());
			builder.setMessage(message);
			builder.setView(input);

			builder.setPositiveButton(positive, new TextConfirmListener(this, input, eid));
			// The negative button only closes the dialog and triggers no callback.
			builder.setNegativeButton(negative, null);

			final Dialog dialog = builder.create();
			// The default text is selected so that typing replaces it.
			input.setText(defvalue);
			input.selectAll();
			// The keyboard is requested once the field gains focus.
			input.setOnFocusChangeListener(new SoftInputFocusListener(this, dialog));
			return dialog;
		}

	protected abstract void onTextEntered(int exeId, String text);

}
