/*
 * Shows that TrialTracker reads the install time of the package named after ILicenseCheckService's
 * package and counts calls to saveTrial. The trial ends only when at least 30 starts have been
 * saved and a saved time lies ten days or more after that install.
 */
package com.beldazo.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.beldazo.android.audioplayer.unlock.ILicenseCheckService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trial counts from the unlock app's install: it ends after 10 days and 30 saved starts, not before. */
@RunWith(RobolectricTestRunner.class)
public class TrialTrackerTest {
  private static final long DAY = 86400000L;

  @Test
  public void trialEndsAfterTenDaysAndThirtyStarts() {
    Application app = RuntimeEnvironment.getApplication();
    // With no unlock package installed the trial is never expired.
    assertFalse(new TrialTracker(app).isTrialExpired());
    PackageInfo unlock = new PackageInfo();
    unlock.packageName = ILicenseCheckService.class.getPackage().getName();
    long installed = System.currentTimeMillis() - 20 * DAY;
    unlock.firstInstallTime = installed;
    shadowOf(app.getPackageManager()).installPackage(unlock);
    TrialTracker trial = new TrialTracker(app);
    // 29 saves reach the ten-day mark but are still one start short of 30.
    for (int i = 0; i < 29; i++) {
      trial.saveTrial(installed + 10 * DAY);
    }
    assertFalse(trial.isTrialExpired());
    // The 30th save lies at day 9, so the count is met but the time is not.
    trial.saveTrial(installed + 9 * DAY);
    assertFalse(trial.isTrialExpired());
    trial.saveTrial(installed + 10 * DAY);
    assertTrue(trial.isTrialExpired());
    // A saved time one day in the future makes the trial unexpired again.
    trial.saveTrial(System.currentTimeMillis() + DAY);
    assertFalse(trial.isTrialExpired());
  }
}
