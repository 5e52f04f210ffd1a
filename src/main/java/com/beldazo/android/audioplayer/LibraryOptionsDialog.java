package com.beldazo.android.audioplayer;

import com.beldazo.android.base.TextInputDialogBase;

/*
 * Text input dialog; the entered text is handed to LibraryActivity.
 */
public final class LibraryOptionsDialog extends TextInputDialogBase
{
	public static LibraryOptionsDialog createWithOptions(	int tag,
															String title,
															String oldName,
															String hint)
	{
		LibraryOptionsDialog d = new LibraryOptionsDialog();
		d.showTextInput(tag, title, oldName, hint);
		return d;
	}

	/**
	 * The tag comes back with the text, so the activity knows which input this is. i() must return
	 * a LibraryActivity.
	 */
	@Override
	protected final void onTextEntered(int tag, String name)
	{
		((LibraryActivity) getActivity()).onTextEntered(tag, name);
	}
}
