/*
 * Adds nothing to AdStateCallback. The constructor takes the activity but keeps no reference to
 * it.
 */
package com.beldazo.android.widget;

import com.beldazo.android.base.AdStateCallback;

/** Service callback for CacheInitializeActivity: only the locked/unlocked state is acted on. */
final class CacheInitializePlayerCallback extends AdStateCallback {
	CacheInitializePlayerCallback(CacheInitializeActivity activity) { }
}
