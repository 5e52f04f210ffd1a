/*
 * Builds a list dialog through ListDialogBase.showList and passes the chosen entry's id and name
 * to the hosting PitchActivity.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.ListDialogBase;

/** Pitch dialog list. */
public final class PitchDialogFragment extends ListDialogBase {

	public static PitchDialogFragment newInstance(String title, String[] list) {
		PitchDialogFragment f = new PitchDialogFragment();
		f.showList(0, title, list);
		return f;
	}

	/**
	 * The host must be a PitchActivity, or this cast fails.
	 */
	@Override
	protected final void onItemSelected(int id, int name) {
		((PitchActivity) getActivity()).handlePitchSelection(id, name);
	}
}
