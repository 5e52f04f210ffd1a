/*
 * Text input dialog for the search screen. newInstance always passes code 2, and the entered text
 * comes back with its code to SearchResultActivity.onDialogTextEntered on the hosting activity.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.TextInputDialogBase;

public final class SearchResultTextDialog extends TextInputDialogBase {

	public static SearchResultTextDialog newInstance(final String title, final String message, final String text) {
		SearchResultTextDialog dlg = new SearchResultTextDialog();
		dlg.showTextInput(2, title, message, text);
		return dlg;
	}

	@Override
	protected final void onTextEntered(final int what, final String value) {
		SearchResultActivity.onDialogTextEntered((SearchResultActivity)getActivity(), what, value);
	}
}
