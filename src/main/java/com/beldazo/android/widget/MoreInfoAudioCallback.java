/*
 * Adds nothing to AdStateCallback. The constructor ignores the activity it is given.
 */
package com.beldazo.android.widget;

import com.beldazo.android.base.AdStateCallback;

/** Service callback for MoreInfoActivity: only the locked/unlocked state is acted on. */
final class MoreInfoAudioCallback extends AdStateCallback {
	MoreInfoAudioCallback(MoreInfoActivity activity) { }
}
