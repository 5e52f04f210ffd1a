/*
 * Adds nothing to AdStateCallback, and the constructor ignores the activity it is given.
 */
package com.beldazo.android.audioplayer;

import com.beldazo.android.base.AdStateCallback;

/** Service callback for SettingActivity: only the locked/unlocked state is acted on. */
final class SettingPlayerCallback extends AdStateCallback {
	SettingPlayerCallback(SettingActivity activity) { }
}
