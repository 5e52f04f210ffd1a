/*
 * Keeps labels and ids in two parallel lists and builds an AlertDialog list from the labels. On a
 * choice it takes the id at the chosen position and passes it to the ValueListener.
 */
package com.beldazo.android.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of labelled items: addItem each one, build once, then show. Choosing an item closes the
 * menu and hands the item's id to the listener.
 */
public final class ActionMenu implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final ValueListener listener;
	private final List<String> labels = new ArrayList<String>();
	private final List<Integer> ids = new ArrayList<Integer>();
	private AlertDialog dialog = null;

	public ActionMenu(Activity activity, ValueListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void addItem(String label, int id) {
		labels.add(label);
		ids.add(id);
	}

	/**
	 * Call this after every addItem, since later labels are not in the dialog. show and dismiss
	 * need the dialog built here.
	 */
	public void build() {
		dialog = new AlertDialog.Builder(activity)
			.setItems(labels.toArray(new String[labels.size()]), this)
			.create();
	}

	public void show() {
		dialog.show();
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		// which is the row position, which matches the index in ids because both lists are filled
		// together.
		listener.onValue(ids.get(which));
	}
}
