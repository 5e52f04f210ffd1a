/*
 * Callback interface whose one method gets the chosen menu item's id.
 */
package com.beldazo.android.lib;

/**
 * Receives one int: the id of the menu item chosen in an ActionMenu.
 */
public interface ValueListener {
	void onValue(int value);
}
