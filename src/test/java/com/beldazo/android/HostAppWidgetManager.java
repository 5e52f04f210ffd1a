/*
 * Fills in two AppWidgetManager calls within Robolectric's shadow. A provider-wide update becomes
 * the per-id update for every id the shadow holds for that provider. A partial update is replayed
 * onto each id's existing view.
 */
package com.beldazo.android;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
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

  /** Android merges a partial update into each placed copy's views; this applies it to the shown view. */
  @Implementation
  protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
    for (int id : appWidgetIds) {
      // reapply changes the view already shown instead of inflating a new one, so earlier updates
      // stay in place; an empty id array changes nothing.
      views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
    }
  }
}
