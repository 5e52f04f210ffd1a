/*
 * List dialog for search results. newInstance fills it with a tag, a title and the items. The
 * chosen index and the tag are passed to SearchResultActivity.onDialogItemSelected on the hosting
 * activity.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.ListDialogBase;

public final class SearchResultDialog extends ListDialogBase {

	public static SearchResultDialog newInstance(final int tag, final String title, final String[] items) {
		SearchResultDialog dlg = new SearchResultDialog();
		dlg.showList(tag, title, items);
		return dlg;
	}

	@Override
	protected final void onItemSelected(final int which, final int tag) {
		SearchResultActivity.onDialogItemSelected((SearchResultActivity)getActivity(), which,  tag);
	}
}
