/*
 * Adds nothing to AdStateCallback. The constructor takes the activity but keeps no reference.
 */
package com.beldazo.android.widget;

import com.beldazo.android.base.AdStateCallback;

/** Service callback for FolderSelectActivity: only the locked/unlocked state is acted on. */
final class FolderSelectPlayerCallback extends AdStateCallback {
	FolderSelectPlayerCallback(FolderSelectActivity activity) { }
}
