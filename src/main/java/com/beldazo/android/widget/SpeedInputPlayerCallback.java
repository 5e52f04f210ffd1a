/*
 * An AdStateCallback with no overrides; each callback from the service runs the base class's
 * handling.
 */
package com.beldazo.android.widget;

import com.beldazo.android.base.AdStateCallback;

/** Service callback for SpeedInputActivity: only the locked/unlocked state is acted on. */
final class SpeedInputPlayerCallback extends AdStateCallback {
	SpeedInputPlayerCallback(SpeedInputActivity activity) { }
}
