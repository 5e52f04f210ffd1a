/*
 * Callback interface whose one method gets both row positions of a finished drag.
 */
package com.beldazo.android.lib;

/**
 * Told by TouchListView that the row at from was dragged to the row at to.
 */
public interface DropListener {
	void drop(int from, int to);
}
