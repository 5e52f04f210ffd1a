/*
 * Stand-in for the ad network SDK's interstitial entry point (an outside SDK this build does not
 * have). There is no ad network to ask, so no ad is shown and nothing is unlocked or rewarded.
 */
package com.appbrain;

import android.content.Context;

public final class e_2 {
    private static final e_2 instance = new e_2();

    private e_2() {
    }

    /** The SDK's shared instance. */
    public static e_2 a() {
        return instance;
    }

    /** Asks for an interstitial; without an ad network none is available, so it returns false. */
    public boolean b(Context context) {
        return false;
    }
}
