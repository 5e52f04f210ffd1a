package com.beldazo.android.widget;

import com.beldazo.android.base.TextInputDialogBase;

/**
 * A dialog to enter text.
 * 
 */
public final class InputDialogFragment extends TextInputDialogBase {

	/**
	 * Creates a new instance of {@link InputDialogFragment} fully configured to
	 * run.
	 * 
	 * @param titleText
	 *            Title to display in dialog.
	 * @param messageText
	 *            Message to display in dialog.
	 * @param defaultText
	 *            Default text to display in the input field for edit.
	 * @return Configured instance of {@link InputDialogFragment} ready to be
	 *         launched.
	 */
	public static InputDialogFragment newInstance(String titleText, String messageText,
			String defaultText) {
		// Must be shown from a SongInfoBrowserActivity, because onTextEntered casts getActivity()
		// to that type.
		InputDialogFragment instance = new InputDialogFragment();
		// Request code 1 comes back as requestCode in onTextEntered, so the activity can tell
		// which input produced the text.
		instance.showTextInput(1, titleText, messageText, defaultText);
		return instance;
	}

	/**
	 * Notifies {@link SongInfoBrowserActivity} of user input so it can be used
	 * by the application.
	 * 
	 * @see com.beldazo.android.base.TextInputDialogBase#onTextEntered(int,
	 *      java.lang.String)
	 */
	@Override
	protected final void onTextEntered(int requestCode, String text) {
		((SongInfoBrowserActivity)getActivity()).onNewPlaylistResult(requestCode, text);
	}
}
