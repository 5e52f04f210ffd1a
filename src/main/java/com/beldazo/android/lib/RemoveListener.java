/*
 * Callback interface whose one method gets the position of the row the drag started on.
 */
package com.beldazo.android.lib;

/**
 * Told by TouchListView that the row at which was dragged sideways out of the list.
 */
public interface RemoveListener {
	void remove(int which);
}
