/*
 * When the text field of an input dialog gains focus, switches the dialog window's soft input mode
 * so the on-screen keyboard is shown; losing focus changes nothing.
 */
package com.beldazo.android.base;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

final class SoftInputFocusListener implements View.OnFocusChangeListener
{

		final TextInputDialogBase owner;

		final Dialog dialog;

		SoftInputFocusListener(TextInputDialogBase owner, Dialog dialog)
		{
			this.owner = owner;
			this.dialog = dialog;
		}

		@Override
		public final void onFocusChange(View v, boolean hasFocus)
		{
			if(hasFocus)
			{
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		}
	}
