/*
 * A dialog fragment base that shows a titled list of strings and reports the tapped row to a
 * subclass. showList must run before the fragment is shown, because onCreateDialog reads the id,
 * title and items back from the arguments bundle. The list view gets an adapter for the rows and a
 * click listener that calls onItemSelected with the id and row position, then dismisses the
 * dialog.
 */
package com.beldazo.android.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import com.beldazo.android.audioplayer.R;
import android.widget.ListView;

public abstract 	class ListDialogBase extends android.support.v4.app.DialogFragment {
	public final void showList(int exeId, String title, String[] items)
	{
		Bundle args = new Bundle();
		args.putInt("exeid", exeId);
		args.putString("title", title);
		args.putStringArray("items", items);
		setArguments(args);
	}

	@Override
		public final Dialog onCreateDialog(Bundle savedInstanceState){
			final int eid = getArguments().getInt("exeid");
			final String title = getArguments().getString("title");
			final String[] items = getArguments().getStringArray("items");
			ListView lv = new ListView(getActivity());
			ListItemAdapter adapter = new ListItemAdapter(this,getActivity(), items);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(title);
			builder.setNegativeButton(R.string.text_cancel, null);
			builder.setView(lv);

			final Dialog dialog = builder.create();

			// The listener is attached only after create() because it needs the built dialog in
			// order to dismiss it once a row is picked.
			lv.setOnItemClickListener(new ListItemClickListener(this, eid, dialog));
			lv.setAdapter(adapter);
			return dialog;
		}

	/**
	 * Receives the id given to showList and the zero-based position of the tapped row in items.
	 */
	protected abstract void onItemSelected(int eid, int selectedId);
}
