/*
 * Adds no members to AdStateCallback, so each service callback gets the base class's handling
 * unchanged.
 */
package com.beldazo.android.widget;

import com.beldazo.android.base.AdStateCallback;

/** Service callback for SleepTimerActivity: only the locked/unlocked state is acted on. */
final class SleepTimerPlayerCallback extends AdStateCallback {
	SleepTimerPlayerCallback(SleepTimerActivity activity) { }
}
