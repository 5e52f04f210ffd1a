/*
 * Drives a wide player widget showing album art, a track line, a sampling line, and play/pause,
 * next and previous buttons. onUpdate broadcasts AudioPlayer.appWidgetUpdateIntent and pushes a
 * layout carrying only click bindings. handleBroadcast reacts to meta and play-state actions by
 * calling updateWidgetViews, which reads the IAudioPlayer from the given AudioPlayer and pushes a
 * full view set. bindClickIntents runs before every push, since a full update replaces earlier
 * bindings. getInstance hands out one lazily created static instance.
 */
package com.beldazo.android.homewidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.RemoteException;
import android.widget.RemoteViews;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.audioplayer.PlayerActivity;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.util.AlbumArtLoader;
import com.beldazo.android.util.DensityUtil;

public class Widget41Provider extends AppWidgetProvider {
	/**
	 * Null until the first getInstance call creates the instance.
	 */
	private static Widget41Provider instance = null;

	/**
	 * synchronized so concurrent first calls cannot create two instances.
	 */
	public static synchronized Widget41Provider getInstance() {
		if (instance == null) {
			instance = new Widget41Provider();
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

		// The broadcast goes out before the push, and the pushed layout holds no track data of its
		// own.
		context.sendBroadcast(AudioPlayer.appWidgetUpdateIntent);

		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4_1);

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

		// Every PendingIntent here uses request code 0 and no flags, so an equal existing one is
		// reused unchanged.
		intent = PendingIntent.getActivity(
			context, 0, new Intent(context, PlayerActivity.class), 0);
		views.setOnClickPendingIntent(R.id.albumart, intent);

		intent = PendingIntent.getBroadcast(
			context, 0, AudioPlayer.togglePauseIntent, 0);
		views.setOnClickPendingIntent(R.id.button, intent);

		// Next and previous are sent as broadcasts like play/pause, so taps reach a receiver
		// rather than opening a screen.
		intent = PendingIntent.getBroadcast(
			context, 0, AudioPlayer.nextIntent, 0);
		views.setOnClickPendingIntent(R.id.next, intent);

		intent = PendingIntent.getBroadcast(
			context, 0, AudioPlayer.previousIntent, 0);
		views.setOnClickPendingIntent(R.id.prev, intent);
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
	 * updateWidgetViews passes null, which sends its views to every instance of this class through
	 * the ComponentName.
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
	 * Only metachanged and playstatechanged lead to a refresh, and only when at least one instance
	 * is placed; any other or null action is ignored.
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
	 * With the player closed, only the click bindings are set, so the widget resets to the
	 * layout's defaults.
	 */
	public final void updateWidgetViews(AudioPlayer context) {
		IAudioPlayer service = context.getPlayer();
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4_1);

		try {
			if (service.isOpen()) {
				/*
				 * Bufs/Genre
				 */
				String s = String.format(MyApp.getLocale(), "%d/%d",
					service.getTrackNumber(),
					service.getTrackCount());
				// Track position and title go on one line; for track 3 of 12 titled Song, s
				// becomes "3/12  Song" with two spaces.
				s += "  " + service.getTitleLine();

				/*
				 * Sampling
				 */
				String sampling = service.getSubtitleLine();

				/*
				 * Album Art
				 */
				int size = DensityUtil.dpToPx(context, 50);
				// Width and height share one size, so the loader is asked for a square image.
				Bitmap bm = AlbumArtLoader.loadAlbumArt(
					service.getCurrentPath(), service.getAlbumArtPath(), size, size);
				// A null bitmap falls back to the bundled unknown-art drawable.
				if (bm == null) {
					views.setImageViewResource(R.id.albumart, R.drawable.albumart_mp_unknown_list);
				} else {
					views.setImageViewBitmap(R.id.albumart, bm);
				}

				// Colors are set on each full push, alongside the texts.
				views.setTextColor(R.id.msg, Color.WHITE);
				views.setTextColor(R.id.sampling, Color.WHITE);
				views.setTextViewText(R.id.msg, s);
				views.setTextViewText(R.id.sampling, sampling);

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
			// A RemoteException ends the reads early, yet the views set so far still get pushed
			// below.
			e.printStackTrace();
		}

		/*
		 * クリックイベントの設定
		 */
		bindClickIntents(context, views);

		updateWidget(context, null, views);
	}
}
