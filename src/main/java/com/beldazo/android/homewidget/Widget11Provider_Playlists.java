/*
 * Runs a home-screen widget whose title and label views open LibraryActivity with two boolean
 * extras. onUpdate inflates widget_11_playlists, sets the title from a string resource, attaches
 * one PendingIntent to both views and pushes the result. The remaining callbacks only defer to
 * AppWidgetProvider.
 */
package com.beldazo.android.homewidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.beldazo.android.audioplayer.LibraryActivity;
import com.beldazo.android.audioplayer.R;

public class Widget11Provider_Playlists extends AppWidgetProvider {
	public Widget11Provider_Playlists() { }

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	/**
	 * The views are built anew on each call, so the push always includes the title and both click
	 * targets.
	 */
	@Override
	public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_11_playlists);

		views.setTextViewText(R.id.title, context.getString(R.string.playlists));

		Intent intent = new Intent(context, LibraryActivity.class);
		// The two extras travel on one intent, so LibraryActivity sees both on every tap.
		intent.putExtra("com.beldazo.android.homewidget.startplaylists", true);
		intent.putExtra("com.beldazo.android.homewidget.initplaylists", true);

		// FLAG_UPDATE_CURRENT with request code 0 reuses a matching existing PendingIntent and
		// replaces its extras with these.
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.label, pending);
		views.setOnClickPendingIntent(R.id.title, pending);

		/*
		 * Update display
		 */
		final AppWidgetManager manager = AppWidgetManager.getInstance(context);

		// Without ids, every instance registered under this provider's ComponentName gets the
		// views.
		if (appWidgetIds != null) {
			manager.updateAppWidget(appWidgetIds, views);
		} else {
			ComponentName componentName = new ComponentName(context, getClass());
			manager.updateAppWidget(componentName, views);
		}
	}

	@Override
	public void onDeleted(Context context, final int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}
}
