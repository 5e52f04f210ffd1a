/*
 * Adds nothing to AdStateCallback. The constructor takes the activity but keeps no reference.
 */
package com.beldazo.android.widget;

import com.beldazo.android.base.AdStateCallback;

/** Service callback for PitchInputActivity: only the locked/unlocked state is acted on. */
final class PitchInputAudioCallback extends AdStateCallback {
	PitchInputAudioCallback(PitchInputActivity activity) { }
}
