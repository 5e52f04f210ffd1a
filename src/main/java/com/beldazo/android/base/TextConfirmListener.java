/*
 * On the confirm button of a text input dialog, reads the current contents of its edit field and
 * hands them with the stored id to the owner's onTextEntered.
 */
package com.beldazo.android.base;

import android.content.DialogInterface;
import android.widget.EditText;

final class TextConfirmListener implements DialogInterface.OnClickListener
{

		final TextInputDialogBase owner;

		final EditText input;

		final int exeId;

		TextConfirmListener(TextInputDialogBase owner, EditText input, int exeId)
		{
			this.owner = owner;
			this.input = input;
			this.exeId = exeId;
		}

		@Override
		public final void onClick(DialogInterface dialog, int whichButton)
			{
				// The text is read at click time, so it reflects the user's edits rather than the
				// default value.
				String text = input.getText().toString();
				owner.onTextEntered(exeId, text);
			}
	}
