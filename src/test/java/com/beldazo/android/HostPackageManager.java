/*
 * Post-processes the PackageInfo that the inherited package manager returns, filling a field only
 * where it was left empty; an unknown package still throws NameNotFoundException from the
 * inherited lookup.
 */
package com.beldazo.android;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's package manager as Android's answers for an installed app: it has a signing
 * certificate (this build's test key) and an install time (when the host started).
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {
  /**
   * Taken once at class load, so every lookup in the run reports the same install time.
   */
  private static final long INSTALLED = System.currentTimeMillis();
  private static final Signature TEST_KEY = new Signature("7465737420686f7374206b6579");

  @Override
  @Implementation
  protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
    PackageInfo info = super.getPackageInfo(packageName, flags);
    // Filled only when signatures were asked for; a firstInstallTime of 0 below likewise counts as
    // unset.
    if (info.signatures == null && (flags & PackageManager.GET_SIGNATURES) != 0) {
      info.signatures = new Signature[] { TEST_KEY };
    }
    if (info.firstInstallTime == 0) {
      info.firstInstallTime = INSTALLED;
    }
    return info;
  }
}
