/*
 * Drives the largest player widget: album art, title, album, artist, track position, and
 * play/pause, next, previous, repeat and shuffle buttons. onUpdate broadcasts
 * AudioPlayer.appWidgetUpdateIntent and pushes a layout with only click bindings. handleBroadcast
 * answers meta and play-state actions with a full redraw through updateWidgetViews. It answers
 * mode and shuffle actions with partiallyUpdateAppWidget, changing one icon and leaving the rest.
 * Every path calls bindClickIntents before its push, and getInstance hands out one lazily created
 * static instance.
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

public class Widget42Provider extends AppWidgetProvider {
	/**
	 * Null until the first getInstance call fills it.
	 */
	private static Widget42Provider instance = null;

	/**
	 * synchronized so two threads making the first call at once cannot each create an instance.
	 */
	public static synchronized Widget42Provider getInstance() {
		if (instance == null) {
			instance = new Widget42Provider();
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

		// Sent before the push, and not awaited, so the views pushed below carry no track data.
		context.sendBroadcast(AudioPlayer.appWidgetUpdateIntent);

		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4_2);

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

		// All six PendingIntents use request code 0 and no flags, so an equal existing one is
		// reused unchanged.
		intent = PendingIntent.getActivity(
			context, 0, new Intent(context, PlayerActivity.class), 0);
		views.setOnClickPendingIntent(R.id.albumart, intent);

		intent = PendingIntent.getBroadcast(
			context, 0, AudioPlayer.togglePauseIntent, 0);
		views.setOnClickPendingIntent(R.id.button, intent);

		intent = PendingIntent.getBroadcast(
			context, 0, AudioPlayer.nextIntent, 0);
		views.setOnClickPendingIntent(R.id.next, intent);

		intent = PendingIntent.getBroadcast(
			context, 0, AudioPlayer.previousIntent, 0);
		views.setOnClickPendingIntent(R.id.prev, intent);

		// Beyond the four buttons the smaller wide widget binds, this layout also binds the
		// repeat-mode and shuffle buttons.
		intent = PendingIntent.getBroadcast(
			context, 0, AudioPlayer.toggleModeIntent, 0);
		views.setOnClickPendingIntent(R.id.mode, intent);

		intent = PendingIntent.getBroadcast(
			context, 0, AudioPlayer.toggleShuffleIntent, 0);
		views.setOnClickPendingIntent(R.id.shuffle, intent);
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
	 * updateWidgetViews passes null, so its full views reach every instance of this class through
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
	 * Nothing runs unless at least one instance is placed. Of the four handled actions, two redraw
	 * everything and two patch one icon, and an unknown or null action does nothing.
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
			} else if ("com.beldazo.android.service.modechanged".equals(action)) {
				// This branch merges a view set holding just the repeat icon and the click intents
				// into every instance, so the rest of the widget stays. The icon follows
				// getSavedPlayMode() as mapped by setRepeatIcon.
				IAudioPlayer service = context.getPlayer();
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4_2);
				try {
					// If the player is closed, only the click bindings are merged, and the repeat
					// icon keeps whatever image it showed.
					if (service.isOpen()) {
						/*
						 * Repeat mode
						 */
						setRepeatIcon(views, service.getSavedPlayMode());
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				bindClickIntents(context, views);
				manager.partiallyUpdateAppWidget(appWidgetIds, views);
			} else if ("com.beldazo.android.service.shufflechanged".equals(action)) {
				// This works like the mode branch, with the shuffle icon following
				// isShuffleEnabled().
				IAudioPlayer service = context.getPlayer();
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4_2);
				try {
					// A closed player means only the click bindings are merged, so the shuffle
					// icon stays as it was.
					if (service.isOpen()) {
						/*
						 * Shuffle mode
						 */
						setShuffleIcon(views, service.isShuffleEnabled());
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				bindClickIntents(context, views);
				manager.partiallyUpdateAppWidget(appWidgetIds, views);
			}
		}
	}

	/**
	 * Reads the track texts, position, art, play state, repeat mode and shuffle state, and applies
	 * them in one full update. If the player is closed, only the click bindings are set, and the
	 * widget returns to the layout's defaults.
	 */
	public final void updateWidgetViews(AudioPlayer context) {
		IAudioPlayer service = context.getPlayer();
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4_2);

		try {
			if (service.isOpen()) {
				/*
				 * Title/Album/Artist
				 */
				String title = service.getTitleLine();
				String album = service.getAlbum();
				String artist = service.getArtist();
				/*
				 * Bufs
				 */
				String bufs = String.format(MyApp.getLocale(), "%d/%d",
					service.getTrackNumber(),
					service.getTrackCount());
				/*
				 * Album Art
				 */
				int size = DensityUtil.dpToPx(context, 100);
				// The size is used for both sides, requesting a square image; it is twice the 50
				// dp the smaller widgets ask for.
				Bitmap bm = AlbumArtLoader.loadAlbumArt(
					service.getCurrentPath(), service.getAlbumArtPath(), size, size);
				// A null bitmap falls back to the bundled unknown-art drawable.
				if (bm == null) {
					views.setImageViewResource(R.id.albumart, R.drawable.albumart_mp_unknown_list);
				} else {
					views.setImageViewBitmap(R.id.albumart, bm);
				}

				/*
				 * Information
				 */
				views.setTextColor(R.id.bufs, Color.BLACK);
				views.setTextColor(R.id.title, Color.WHITE);
				views.setTextColor(R.id.album, Color.WHITE);
				views.setTextColor(R.id.artist, Color.WHITE);

				views.setTextViewText(R.id.bufs, bufs);
				views.setTextViewText(R.id.title, title);
				views.setTextViewText(R.id.album, album);
				views.setTextViewText(R.id.artist, artist);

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

				// Repeat and shuffle icons are set here too, because this full update replaces
				// anything the partial mode and shuffle branches set earlier.
				setRepeatIcon(views, service.getSavedPlayMode());
				setShuffleIcon(views, service.isShuffleEnabled());
			}
		} catch (RemoteException e) {
			// A RemoteException cuts the reads short, but the views set before it are still pushed
			// below.
			e.printStackTrace();
		}

		/*
		 * クリックイベントの設定
		 */
		bindClickIntents(context, views);

		updateWidget(context, null, views);
	}

	// Modes 1 to 4 pick the repeat button image; any other value leaves it unchanged
	private static void setRepeatIcon(RemoteViews views, int mode) {
		switch (mode) {
		case 1:
			views.setInt(R.id.mode, "setImageResource", R.drawable.btn_repeat);
			break;
		case 2:
			views.setInt(R.id.mode, "setImageResource", R.drawable.btn_repeat_focused);
			break;
		// For example, a saved play mode of 3 selects btn_repeat_once, while 0 or 5 fall to
		// default and set nothing.
		case 3:
			views.setInt(R.id.mode, "setImageResource", R.drawable.btn_repeat_once);
			break;
		case 4:
			views.setInt(R.id.mode, "setImageResource", R.drawable.btn_repeat_once_shuffled);
			break;
		default:
			break;
		}
	}

	/**
	 * Every input sets an image, unlike setRepeatIcon: true shows btn_shuffled and false shows
	 * btn_shuffle.
	 */
	private static void setShuffleIcon(RemoteViews views, boolean enabled) {
		if (enabled) {
			views.setInt(R.id.shuffle, "setImageResource", R.drawable.btn_shuffled);
		} else {
			views.setInt(R.id.shuffle, "setImageResource", R.drawable.btn_shuffle);
		}
	}
}
