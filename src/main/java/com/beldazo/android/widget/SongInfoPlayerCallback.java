/*
 * Declares nothing of its own: every service callback falls through to AdStateCallback's handling.
 */
package com.beldazo.android.widget;

import com.beldazo.android.base.AdStateCallback;

/** Service callback for SongInfoBrowserActivity: only the locked/unlocked state is acted on. */
final class SongInfoPlayerCallback extends AdStateCallback {
	SongInfoPlayerCallback(SongInfoBrowserActivity activity) { }
}
