/*
 * A message dialog whose positive button forwards its tag to LibraryActivity.onDeleteConfirmed;
 * negative does nothing. createWithTitle always uses tag 2.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.MessageDialogBase;

public final class LibraryPromptDialog extends MessageDialogBase
{
	public static LibraryPromptDialog createWithTitle(String title)
	{
		final LibraryPromptDialog dialog = new LibraryPromptDialog();
		dialog.showMessage(2, title);
		return dialog;
	}

	@Override
	protected final void onPositive(int tag)
	{
		((LibraryActivity) getActivity()).onDeleteConfirmed(tag);
	}

	@Override
	protected final void onNegative()
	{

	}
}
