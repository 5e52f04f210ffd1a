/*
 * Unit for the playback position skip buttons, cycled by PlaybackPositionStepUnitListener.
 */
package com.beldazo.android.widget;

enum TimeUnit {
	HOUR,
    MINUTE,
    SECOND,
    MSEC
}
