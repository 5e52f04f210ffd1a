/*
 * Makes ContextImpl's service-intent check depend on the application's target SDK. From 21 up the
 * inherited check runs; below that the method returns at once, so implicit bind intents such as
 * PlayerTestHost's reach their services.
 */
package com.beldazo.android;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's service binding as Android does it: an implicit service intent is refused only for
 * an app that targets API 21 or later (this one targets 19, where Android only logs a warning).
 */
@Implements(className = "android.app.ContextImpl")
public class HostContextImpl extends ShadowContextImpl {
  @Override
  @Implementation
  protected void validateServiceIntent(Intent service) {
    if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
      super.validateServiceIntent(service);
    }
  }
}
