/*
 * Called once the user confirms in the yes/no dialog.
 */
package com.beldazo.android.widget;

public interface YesNoCallback {
	void onConfirm();
}
