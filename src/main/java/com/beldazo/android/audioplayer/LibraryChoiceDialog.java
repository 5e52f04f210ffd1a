package com.beldazo.android.audioplayer;

import com.beldazo.android.base.ListDialogBase;

/*
 * Shows a list of choices; the chosen one is handed to LibraryActivity.
 */
public final class LibraryChoiceDialog extends ListDialogBase
{
	public static LibraryChoiceDialog createWithChoices(int tag,
														String title,
														String[] choices)
	{
		LibraryChoiceDialog d = new LibraryChoiceDialog();
		d.showList(tag, title, choices);
		return d;
	}

	/**
	 * The tag comes back unchanged, so the activity can tell which list was answered. i() must
	 * return a LibraryActivity.
	 */
	@Override
	protected final void onItemSelected(int tag, int pos)
	{
		((LibraryActivity) getActivity()).onChoiceSelected(tag, pos);
	}
}
