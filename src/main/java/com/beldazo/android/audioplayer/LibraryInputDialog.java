/*
 * Text input dialog for LibraryActivity: createWithText prepares it with a tag, a title, the
 * starting text and a hint. The entered text comes back with that tag to the host's onTextEntered.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.TextInputDialogBase;

/*
 * Text input dialog; the entered text is handed to LibraryActivity.
 */
public final class LibraryInputDialog extends TextInputDialogBase
{
	public static LibraryInputDialog createWithText(	int tag,
															String title,
															String oldName,
															String hint)
	{
		LibraryInputDialog d = new LibraryInputDialog();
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
