/*
 * Drives a small player widget with album art and a play/pause button. onUpdate broadcasts
 * AudioPlayer.appWidgetUpdateIntent and pushes a layout holding only click bindings. Track content
 * arrives when handleBroadcast sees a meta or play-state action and updateWidgetViews reads the
 * IAudioPlayer taken from the AudioPlayer it is given. Both paths call bindClickIntents before
 * each push, because a full updateAppWidget replaces the views wholesale. A lazily created static
 * instance lets other code reach these methods through getInstance.
 */
package com.beldazo.android.homewidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.widget.RemoteViews;

import com.beldazo.android.audioplayer.PlayerActivity;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.util.AlbumArtLoader;
import com.beldazo.android.util.DensityUtil;

public class Widget21Provider extends AppWidgetProvider {
	/**
	 * Stays null until the first getInstance call, which fills it.
	 */
	private static Widget21Provider instance = null;

	/**
	 * synchronized so two threads arriving at once cannot each create an instance.
	 */
	public static synchronized Widget21Provider getInstance() {
		if (instance == null) {
			instance = new Widget21Provider();
		}
		return instance;
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// The broadcast is sent before the views are pushed, and nothing here waits on it, so the
		// layout pushed below carries no track data.
		context.sendBroadcast(AudioPlayer.appWidgetUpdateIntent);

		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_2_1);

		bindClickIntents(context, views);

		/*
		 * Update display
		 */
		updateWidget(context, appWidgetIds, views);
	}

	/**
	 * クリックイベントのバインド
	 */
	private static void bindClickIntents(Context context, RemoteViews views) {
		PendingIntent intent;

		// Request code 0 and no flags, so an equal PendingIntent that already exists is reused as
		// it is.
		intent = PendingIntent.getActivity(
			context, 0, new Intent(context, PlayerActivity.class), 0);
		views.setOnClickPendingIntent(R.id.albumart, intent);

		intent = PendingIntent.getBroadcast(
			context, 0, AudioPlayer.togglePauseIntent, 0);
		views.setOnClickPendingIntent(R.id.button, intent);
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

	/**
	 * updateWidgetViews always passes null here, which routes its push to every instance of this
	 * class through the ComponentName.
	 */
	private void updateWidget(Context context, final int[] appWidgetIds, RemoteViews views) {
		final AppWidgetManager manager = AppWidgetManager.getInstance(context);

		if (appWidgetIds != null) {
			manager.updateAppWidget(appWidgetIds, views);
		} else {
			ComponentName componentName = new ComponentName(context, getClass());
			manager.updateAppWidget(componentName, views);
		}
	}

	/**
	 * Nothing happens when no instance of this provider is placed, or when the action is neither
	 * of the two checked; a null action fails both equals tests.
	 */
	public final void handleBroadcast(AudioPlayer context, String action) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context, getClass()));
		boolean need_update = (appWidgetIds.length > 0);
		if (need_update) {
			if ("com.beldazo.android.service.metachanged".equals(action)) {
				updateWidgetViews(context);
			} else if ("com.beldazo.android.service.playstatechanged".equals(action)) {
				updateWidgetViews(context);
			}
		}
	}

	/**
	 * If the player is not open, only the click bindings are set, so the full push returns the
	 * widget to the layout's defaults.
	 */
	public final void updateWidgetViews(AudioPlayer context) {
		IAudioPlayer service = context.getPlayer();
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_2_1);

		try {
			if (service.isOpen()) {
				/*
				 * Album Art
				 */
				int size = DensityUtil.dpToPx(context, 50);
				// The size is used for both width and height, asking the loader for a square
				// image.
				Bitmap bm = AlbumArtLoader.loadAlbumArt(
					service.getCurrentPath(), service.getAlbumArtPath(), size, size);
				// A null bitmap falls back to the bundled unknown-art drawable.
				if (bm == null) {
					views.setImageViewResource(R.id.albumart, R.drawable.albumart_mp_unknown_list);
				} else {
					views.setImageViewBitmap(R.id.albumart, bm);
				}

				/*
				 * Play menu
				 */
				if (service.isPlaying()) {
					views.setInt(R.id.button,
						"setImageResource", android.R.drawable.ic_media_pause);
				} else {
					views.setInt(R.id.button,
						"setImageResource", android.R.drawable.ic_media_play);
				}
			}
		} catch (RemoteException e) {
			// A RemoteException stops the reads midway, but whatever was already set is still
			// pushed below.
			e.printStackTrace();
		}

		/*
		 * クリックイベントの設定
		 */
		bindClickIntents(context, views);

		updateWidget(context, null, views);
	}
}
