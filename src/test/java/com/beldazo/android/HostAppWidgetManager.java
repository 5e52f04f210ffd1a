package com.beldazo.android;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Host shadow: Robolectric's AppWidgetManager leaves updateAppWidget(ComponentName, RemoteViews)
 * to the missing system service. Android gives the views to every placed copy of that provider;
 * so does this.
 */
@Implements(AppWidgetManager.class)
public class HostAppWidgetManager extends ShadowAppWidgetManager {
  @Implementation
  protected void updateAppWidget(ComponentName provider, RemoteViews views) {
    updateAppWidget(getAppWidgetIds(provider), views);
  }
}
