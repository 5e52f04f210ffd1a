package com.beldazo.android.audioplayer;

import com.beldazo.android.base.ListDialogFragment;

public final class SearchResultDialog extends ListDialogFragment {

	public static SearchResultDialog newInstance(final int tag, final String title, final String[] items) {
		SearchResultDialog dlg = new SearchResultDialog();
		dlg.setup(tag, title, items);
		return dlg;
	}

	@Override
	protected final void onSelected(final int which, final int tag) {
		// getActivity is cast without a check, so this dialog must be shown from a
		// SearchResultActivity.
		SearchResultActivity.onSearchResultAction((SearchResultActivity)getActivity(), which,  tag);
	}
}
