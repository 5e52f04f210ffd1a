/*
 * Popup built around a new ListView whose ArrayAdapter shows the given strings in the given row
 * layout. The popup is the list's item click listener.
 */
package com.beldazo.android.lib;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A popup listing strings. layoutRes is the row layout, a TextView; choosing a row closes the popup
 * and hands the row's position to the listener.
 */
public class ItemPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private final OnItemSelectListener listener;

	public ItemPopupWindow(Activity activity, int widthPx, int layoutRes, List<String> items,
			OnItemSelectListener listener) {
		// Height wraps the rows, and the last argument makes the popup focusable so it takes the
		// input.
		super(new ListView(activity), widthPx, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.listener = listener;
		setBackgroundDrawable(new ColorDrawable(0xff303030));
		setOutsideTouchable(true);
		ListView list = (ListView) getContentView();
		list.setAdapter(new ArrayAdapter<String>(activity, layoutRes, items));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissed first, so the listener can open another popup or dialog without this one still
		// showing.
		dismiss();
		listener.onItemSelected(position);
	}
}
