/*
 * Gets a list of int signatures for the context and marks the first one ScrobbleParam reports as
 * available. Returns true when one is found; a null list or no match gives false.
 */
package com.beldazo.android.data;

import android.content.Context;

import com.beldazo.android.util.PackageUtil;
import com.beldazo.android.util.ScrobbleParam;

public final class ConnectivityChecker {
    public static boolean consumeItem(Context context) {
        int[] sigs = PackageUtil.getSignatures(context, 1003);
        if (sigs == null) {
            return false;
        }
        ScrobbleParam scrobble = ScrobbleParam.getInstance();
        for (int sig : sigs) {
            if (scrobble.isAvailable(sig)) {
                scrobble.setStatus(sig);
                return true;
            }
        }
        return false;
    }
}
