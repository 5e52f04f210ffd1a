/*
 * Callback interface whose one method runs after the popup has already been dismissed.
 */
package com.beldazo.android.lib;

/**
 * Receives the position of the row chosen in an ItemPopupWindow.
 */
public interface OnItemSelectListener {
	void onItemSelected(int index);
}
