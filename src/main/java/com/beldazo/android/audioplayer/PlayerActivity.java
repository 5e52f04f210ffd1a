/*
 * Runs the main player screen. It builds the UI from one of two layouts chosen in the preferences,
 * binds to the player service in onStart and unbinds in onStop, and shows the service's state on
 * screen: song info, play or pause, speed, pitch, equalizer, shuffle and repeat. The listener,
 * callback, handler and runnable objects are all built with this activity, and the static helpers
 * take the activity as an argument and work through its package-visible fields. Once the service
 * is connected, onPlayerConnected loads settings, records the app version, opens the song loader
 * when the queue is empty and queues handler messages. Options-menu selections and selectMenuItem
 * pass item ids to handleMenuItem, which opens other screens or exits. Album art bitmaps are owned
 * here: the previous one is recycled whenever a new one is set, and the current one is recycled in
 * onStop.
 */
package com.beldazo.android.audioplayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.beldazo.android.data.Bookmark;
import com.beldazo.android.data.BookmarkStore;
import com.beldazo.android.lib.ActionMenu;
import com.beldazo.android.lib.ValueListener;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AlbumArtLoader;
import com.beldazo.android.util.AlbumartCache;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.BitmapDecoder;
import com.beldazo.android.util.DensityUtil;
import com.beldazo.android.util.MusicFolderCache;
import com.beldazo.android.util.ProductEdition;
import com.beldazo.android.util.ScrobbleParam;
import com.beldazo.android.util.StoreLauncher;
import com.beldazo.android.util.ThemeManager;
import com.beldazo.android.util.TimeFormat;
import com.beldazo.android.util.TrialTracker;
import com.beldazo.android.widget.ForceQuitActivity;
import com.beldazo.android.widget.LoadSongsActivity;
import com.beldazo.android.widget.PlaybackPositionActivity;
import com.beldazo.android.widget.SleepTimerActivity;
import com.beldazo.android.widget.SongInfoBrowserActivity;
import com.beldazo.android.widget.VersionActivity;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Player Activity
 */
public class PlayerActivity extends FragmentActivity
{
	// Player related static variables.
	public static float pitchStepLarge = 5.0f;
	/**
	 * Step sizes and limits are public and static, so they are shared by every instance and can be
	 * changed from any class.
	 */
	public static float pitchStepSmall = 0.25f;

	public static float speedMax = 24.0f;
	public static float speedMin = -24.0f;

	public static float volumeStepLarge = 4.0f;
	public static float volumeStepSmall = 0.25f;

	public static float gainMax = 6.0f;
	public static float gainMin = -6.0f;

	public static float speedStepLarge = 1.5f;
	public static float speedStepSmall = 0.75f;
	public static float speedDefault = 1.0f;
	public static float speedReset = -1.0f;

	/**
	 * Static and shared by every instance; onPlayerConnected sets it from the service when the
	 * connection is made.
	 */
	public static boolean playing = false;

	// External storage state.
	private static boolean storageReadOnly = false;
	/**
	 * Set in onCreate from the external storage state and static, so the most recent check applies
	 * to every instance; addToHistory and openBookmarks read both flags.
	 */
	private static boolean storageUnavailable = false;

	/**
	 * Picks the artwork transition in setAlbumArt: 1 loads slide_prev, 2 loads slide_next, and
	 * anything else fades in; setAlbumArt and onPlayerConnected reset it to 0.
	 */
	static int animationType = 0;

	// Player service object.
	IAudioPlayer player = null;
	/**
	 * Created in onCreate and passed to AudioPlayer.bind in onStart and AudioPlayer.unbind in
	 * onStop.
	 */
	private PlayerServiceConnection serviceConnection = null;

	// Activity layout ID.
	public int layoutId = R.layout.player_main;

	/**
	 * Milliseconds per seek step; 5000 until onPlayerConnected replaces it with the seek-step
	 * preference in seconds times 1000.
	 */
	int seekStepMs = 5000;
	/**
	 * seekForward and seekBackward clear these flags when a step hits the end or the start of the
	 * track.
	 */
	boolean seekingForward = false;
	boolean seekingBackward = false;
	boolean dragging = false;

	// Main layout.
	LinearLayout rootLayout = null;

	ImageButton libraryButton = null;
	private ImageButton volumeButton = null;
	ImageButton playPauseButton = null;
	private ImageButton previousButton = null;
	private ImageButton nextButton = null;
	private ImageButton seekBackButton = null;
	private ImageButton seekForwardButton = null;
	ImageButton shuffleButton = null;
	ImageButton playModeButton = null;
	// Progress bar and its text.
	SeekBar progressBar = null;
	TextView elapsedText = null;
	TextView durationText = null;
	TextView trackCountText = null;
	TextView titleText = null;
	TextView artistText = null;
	TextView albumText = null;
	ToggleButton speedToggle = null;
	ToggleButton pitchToggle = null;
	ToggleButton abRepeatToggle = null;
	ToggleButton equalizerToggle = null;
	// Album artwork.
	ImageView albumArtView = null;

	// Top popup.
	PopupWindow topPopup = null;
	View topPopupView = null;
	// Bottom popup.
	PopupWindow bottomPopup = null;
	View bottomPopupView = null;
	/**
	 * Set in onPlayerConnected; showPopups treats null as landscape.
	 */
	Configuration configuration = null;
	float touchStartX = 0.0f;
	float touchEndX = 0.0f;

	// Top popup buttons.
	ImageButton addHistoryPopupButton = null;
	ImageButton bookmarksPopupButton = null;
	ImageButton historyPopupButton = null;
	ImageButton searchPopupButton = null;
	// Bottom popup button.
	ImageButton infoPopupButton = null;

	// Album art.
	private Bitmap albumArt = null;

	// Application settings.
	SharedPreferences prefs = null;
	// Message box.
	Toast toast = null;
	TextView toastText = null;

	// Duration of the current song.
	int durationMs = 0;
	// Default text color.
	int defaultTextColor = 0;
	TrialTracker resourceHelper = null;
	/**
	 * True from onStart until onStop.
	 */
	boolean started = false;
	long lastSkipTime = 0;

	private BannerAdManager adManager = null;
	private AnalyticsUtils analytics = null;
	private ActionMenu topMenu = null;
	ActionMenu bottomMenu = null;

	/**
	 * onStop unregisters this callback from the service before unbinding.
	 */
	IAudioPlayerCallback playerCallback = new PlayerServiceCallback(this);

	/**
	 * Receives the numeric messages posted by onPlayerConnected, onStart and disablePopupButtons.
	 */
	PlayerHandler handler = new PlayerHandler(this);

	/**
	 * onCreate gives the same back and forward listener instances to the previous/next buttons and
	 * to the seek buttons.
	 */
	View.OnClickListener previousClickListener = new PlayerPreviousListener(this);
	View.OnClickListener nextClickListener = new PlayerNextListener(this);
	View.OnClickListener seekBackClickListener = new PlayerSeekBackClickListener(this);
	View.OnLongClickListener backLongClickListener = new PlayerSeekBackLongPressListener(this);
	View.OnTouchListener backTouchListener = new PlayerSeekBackReleaseListener(this);
	View.OnClickListener seekForwardClickListener = new PlayerSeekForwardClickListener(this);
	View.OnLongClickListener forwardLongClickListener = new PlayerSeekForwardLongPressListener(this);
	View.OnTouchListener forwardTouchListener = new PlayerSeekForwardReleaseListener(this);

	/**
	 * Shared by both action menus built in setupMenus.
	 */
	private final ValueListener menuListener = new PlayerMenuListener(this);

	// Initializes the screen once the player service is available.
	static void onPlayerConnected(PlayerActivity activity)
	{
		// Read here so that showPopups can choose portrait or landscape popup widths.
		activity.configuration = activity.getResources().getConfiguration();
		// Reset so that the first artwork shown after connecting fades in instead of sliding.
		animationType = 0;
		// Taken from the title's current color so that updatePlayState can restore it after
		// highlighting the title.
		activity.defaultTextColor = activity.titleText.getCurrentTextColor();

		try
		{
			// Static flag taken from the service here, so the other instances see the same value.
			playing = activity.player.isPlaying();

			// The preference stores seconds as a string, and the resource integer is its default;
			// for example "10" gives seekStepMs = 10000.
			String defaultSeekStep = String.valueOf(activity.getResources().getInteger(R.integer.seek_step_seconds));
			activity.seekStepMs = Integer.parseInt(activity.prefs.getString(activity.getString(R.string.pref_seek_step), defaultSeekStep)) * 1000;

			// Store the current version when it differs from the saved one.
			String currentVersion = activity.getString(R.string.app_version);
			// "not found" marks a first run with no stored version. The current version is stored
			// before the message is posted, so each new version posts its message once.
			String savedVersion = activity.prefs.getString(activity.getString(R.string.pref_saved_version), "not found");

			if (!savedVersion.equals(currentVersion))
			{
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putString(activity.getString(R.string.pref_saved_version), currentVersion);
				editor.commit();

				// 1035 is posted on a first run, and 1036 when the stored version differs from the
				// current one.
				if ("not found".equals(savedVersion))
				{
					activity.handler.sendEmptyMessageDelayed(1035, 0L);
				}
				else
				{
					activity.handler.sendEmptyMessageDelayed(1036, 0L);
				}
			}

			if (!activity.player.isPlaying())
			{
				System.gc();
			}

			// Load songs when nothing is available yet.
			if (!LoadSongsActivity.isActive() && !activity.player.isPlaying() && activity.player.getTrackCount() == 0)
			{
				// The loader opens only when it is not already active, nothing is playing and the
				// queue holds no tracks; source type 0 is set before it starts.
				LoadSongsActivity.setSourceType(0);
				activity.startActivity(new Intent(activity, LoadSongsActivity.class));
			}

			// A .nomedia file keeps the Android media scanner from indexing the app and data
			// folders; when the file already exists nothing is created.
			ensureNoMediaFile(MyApp.getAppFolder(), ".nomedia");
			ensureNoMediaFile(MyApp.getDataFolder(), ".nomedia");
		}
		catch (RemoteException e)
		{
			// A failed remote call skips the rest of the setup above, but the three messages below
			// are still posted.
			e.printStackTrace();
		}

		// These messages run after this method returns, in order of delay: 1032 at once, 1026
		// after 10 ms, and 1101 with both arguments 0 after 100 ms.
		activity.handler.sendEmptyMessageDelayed(1032, 0L);
		activity.handler.sendMessageDelayed(Message.obtain(activity.handler, 1101, 0, 0), 100L);
		activity.handler.sendEmptyMessageDelayed(1026, 10L);
	}

	// Shows the information of the current song.
	static void updateSongInfo(PlayerActivity activity)
	{
		try
		{
			activity.durationMs = activity.player.getDuration();

			// A negative duration counts as 0, so the bar's maximum and the time labels never go
			// below zero.
			if (activity.durationMs < 0)
			{
				activity.durationMs = 0;
			}

			// The elapsed label starts at 0 and the total label shows the full length; both calls
			// pass the duration first.
			activity.elapsedText.setText(TimeFormat.formatDuration(activity.durationMs, 0L));
			activity.durationText.setText(TimeFormat.formatDuration(activity.durationMs, activity.durationMs));
			// The bar works in milliseconds, the same unit used by seekTo, getPosition and
			// seekStepMs.
			activity.progressBar.setMax(activity.durationMs);
			// Shows, for example, "3/12" for track 3 of 12, using the app's locale.
			activity.trackCountText.setText(String.format(MyApp.getLocale(), "%d/%d", Integer.valueOf(activity.player.getTrackNumber()),
					Integer.valueOf(activity.player.getTrackCount())));
			activity.artistText.setText(activity.player.getArtist());
			activity.artistText.requestFocus();
			activity.albumText.setText(activity.player.getAlbum());
			// Artwork is loaded from the song path or the album-art path. A null result shows the
			// default image in setAlbumArt, and true plays the transition.
			activity.setAlbumArt(AlbumArtLoader.loadAlbumArt(activity.player.getCurrentPath(), activity.player.getAlbumArtPath(), null, false, 0, 0), true);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	// Moves the playback position back by one seek step.
	static void seekBackward(PlayerActivity activity)
	{
		try
		{
			int position = 0;
			int progress = activity.progressBar.getProgress();
			int max = activity.progressBar.getMax();
			// The seek target ends up clamped to 0..max. For example, with progress 3000 and step
			// 5000 the target is -2000, so position stays 0, seekingBackward is cleared, and the
			// player seeks to 0.
			int target = progress - activity.seekStepMs;

			if (target < 0)
			{
				activity.seekingBackward = false;
			}
			else
			{
				position = target;
			}

			// When the position is within the track, max is reused to hold it; otherwise max keeps
			// the track length and seekingForward is cleared.
			if (position > max)
			{
				activity.seekingForward = false;
			}
			else
			{
				max = position;
			}

			// The service, the bar and the A-B range are updated in this order, so the range check
			// sees the new position.
			activity.player.seekTo(max);
			activity.progressBar.setProgress(max);
			activity.clampSeekPosition(max);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	// Moves the playback position forward by one seek step.
	static void seekForward(PlayerActivity activity)
	{
		try
		{
			int position = 0;
			int progress = activity.progressBar.getProgress();
			int max = activity.progressBar.getMax();
			// For example, with progress 58000, max 60000 and step 5000, the target is 63000. That
			// exceeds max, so seekingForward is cleared and the player seeks to 60000, the end of
			// the track.
			int target = progress + activity.seekStepMs;

			if (target < 0)
			{
				activity.seekingBackward = false;
			}
			else
			{
				position = target;
			}

			// The same clamping as in seekBackward: a position beyond the track length is replaced
			// by the length itself.
			if (position > max)
			{
				activity.seekingForward = false;
			}
			else
			{
				max = position;
			}

			activity.player.seekTo(max);
			activity.progressBar.setProgress(max);
			activity.clampSeekPosition(max);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	static void clearAlbumArt(PlayerActivity activity)
	{
		// Null shows the default image with no transition.
		activity.setAlbumArt(null, false);
	}

	static void startRefreshTask(PlayerActivity activity)
	{
		// Each call starts its own new thread, so the runnable works off the UI thread.
		new Thread(new PlayerDelayedMessageRunnable(activity)).start();
	}

	static PopupWindow clearTopPopup(PlayerActivity activity)
	{
		// Only drops the reference and does not dismiss the popup; null is returned so the call
		// can be used as an expression.
		activity.topPopup = null;
		return null;
	}

	static PopupWindow clearBottomPopup(PlayerActivity activity)
	{
		activity.bottomPopup = null;
		return null;
	}

	// Opens the version information and clears the stored flag.
	static void openVersionInfo(PlayerActivity activity)
	{
		activity.startActivity(new Intent(activity, VersionActivity.class));

		if (activity.prefs != null)
		{
			// Removing this key makes setupMenus list the upgrade item again the next time it runs
			// on API 18 or later.
			String key = activity.getString(R.string.pref_upgrade_shown);

			if (activity.prefs.contains(key))
			{
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.remove(key);
				editor.commit();
			}
		}
	}

	static void restartAtCurrentPosition(PlayerActivity activity)
	{
		try
		{
			// Only the service is involved: it is asked to store the position it reports, with the
			// flag set to true.
			activity.player.savePosition(activity.player.getPosition(), true);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	// Updates the A-B repeat toggle and the repeat mode image.
	static void updateRepeatState(PlayerActivity activity, int abState, int playMode)
	{
		// abState 10 means only point A is set and 11 means both A and B are set, the same codes
		// clampSeekPosition uses; in both states the speed and pitch toggles are disabled.
		switch (abState)
		{
			case 10:
				activity.abRepeatToggle.setChecked(true);
				activity.abRepeatToggle.setText("A- ");
				activity.speedToggle.setEnabled(false);
				activity.pitchToggle.setEnabled(false);
				break;

			case 11:
				activity.abRepeatToggle.setChecked(true);
				activity.abRepeatToggle.setText("A-B");
				activity.speedToggle.setEnabled(false);
				activity.pitchToggle.setEnabled(false);
				break;

			default:
				activity.abRepeatToggle.setChecked(false);
				activity.speedToggle.setEnabled(true);
				activity.pitchToggle.setEnabled(true);
				break;
		}

		switch (playMode)
		{
			// Repeat modes 1 to 4 each have their own image on the play mode button. Any other value
			// leaves the current image as it is.
			case 1:
				activity.playModeButton.setImageResource(R.drawable.mode_single);
				break;

			case 2:
				activity.playModeButton.setImageResource(R.drawable.mode_sequential);
				break;

			case 3:
				activity.playModeButton.setImageResource(R.drawable.mode_repeat_one);
				break;

			case 4:
				activity.playModeButton.setImageResource(R.drawable.mode_repeat_all);
				break;

			default:
				break;
		}
	}

	// Disables the popup buttons and re-enables them after the delay.
	static void disablePopupButtons(PlayerActivity activity, long delayMs)
	{
		// All five popup buttons are disabled, including the bottom info button; showPopups
		// enables them again the next time the popups are shown.
		activity.bookmarksPopupButton.setEnabled(false);
		activity.addHistoryPopupButton.setEnabled(false);
		activity.historyPopupButton.setEnabled(false);
		activity.searchPopupButton.setEnabled(false);
		activity.infoPopupButton.setEnabled(false);
		activity.handler.sendEmptyMessageDelayed(1024, delayMs);
	}

	// Shows a message with the custom toast layout.
	static void showCustomToast(PlayerActivity activity, String text)
	{
		// MyApp's toast is cancelled first. One Toast is then built on the first call and reused;
		// showMessage drops it, so the next call here builds a fresh one.
		MyApp.cancelToast();

		if (activity.toast == null)
		{
			activity.toast = new Toast(activity);
			// Centred on the screen and raised 10 pixels.
			activity.toast.setGravity(Gravity.CENTER, 0, -10);
			View view = activity.getLayoutInflater().inflate(R.layout.custom_toast, activity.rootLayout, false);
			activity.toast.setView(view);
			activity.toastText = (TextView) view.findViewById(R.id.customToastText);
		}

		if (activity.toastText != null)
		{
			activity.toastText.setText(text);
		}

		activity.toast.setDuration(Toast.LENGTH_SHORT);
		activity.toast.show();
	}

	static void displayMessage(PlayerActivity activity, String text, int duration)
	{
		activity.showMessage(text, duration);
	}

	// Formats the elapsed and the remaining time.
	static String formatPlaybackTime(PlayerActivity activity, int position)
	{
		// A negative position counts as 0.
		if (position < 0)
		{
			position = 0;
		}

		Locale locale = MyApp.getLocale();
		Object[] args = new Object[2];
		args[0] = TimeFormat.formatDuration(activity.durationMs, position);

		long duration = activity.durationMs;
		long current = position;
		// The remaining time is computed in whole seconds first. For example, duration 3725000 and
		// position 65500 give 3725 - 65 = 3660 s, so hours = 3660000 / 3600000 = 1, and TimeFormat
		// splits the remaining milliseconds into minutes and seconds.
		long hours = (duration / 1000L - current / 1000L) * 1000L / 3600000L;
		long minutes = TimeFormat.minutesPart((duration / 1000L - current / 1000L) * 1000L);
		long seconds = TimeFormat.secondsPart((duration / 1000L - current / 1000L) * 1000L);

		// The hour field is shown only when TimeFormat.isOverHour reports it for the track length.
		// The result is the elapsed text, then " / - ", then the remaining text.
		args[1] = TimeFormat.isOverHour(duration)
				? String.format(MyApp.getLocale(), "%d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds))
				: String.format(MyApp.getLocale(), "%d:%02d", Long.valueOf(minutes), Long.valueOf(seconds));

		return String.format(locale, "%s / - %s", args);
	}

	static void updatePlayState(PlayerActivity activity, boolean isPlaying)
	{
		// While playing, the title uses ThemeManager's highlight derived from defaultTextColor;
		// when paused, it goes back to defaultTextColor.
		if (isPlaying)
		{
			activity.playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
			int color = ThemeManager.getHighlightColor(activity.defaultTextColor);
			activity.titleText.setTextColor(color);
		}
		else
		{
			activity.playPauseButton.setImageResource(android.R.drawable.ic_media_play);
			activity.titleText.setTextColor(activity.defaultTextColor);
		}
	}

	static void displayMessageRes(PlayerActivity activity, int id)
	{
		activity.showMessageRes(id, Toast.LENGTH_SHORT);
	}

	static void updateShuffleButton(PlayerActivity activity, boolean enabled)
	{
		if (enabled)
		{
			activity.shuffleButton.setImageResource(R.drawable.mode_switch_on);
		}
		else
		{
			activity.shuffleButton.setImageResource(R.drawable.mode_switch_off);
		}
	}

	static void updateSpeedToggle(PlayerActivity activity)
	{
		try
		{
			float speed = activity.player.getCurrentTempo();

			// Exactly 1.0 counts as normal speed and unchecks the toggle. Any other tempo checks
			// it and shows the value, for example "x1.50" for 1.5.
			if (1.0f == speed)
			{
				activity.speedToggle.setChecked(false);
			}
			else
			{
				activity.speedToggle.setChecked(true);
				activity.speedToggle.setText(String.format(MyApp.getLocale(), "x%.2f", Float.valueOf(speed)));
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	static void selectMenuItem(PlayerActivity activity, int id)
	{
		activity.handleMenuItem(id);
	}

	static void startSwitchTask(PlayerActivity activity, boolean flag)
	{
		// Each call starts a new thread running PlayerApplyPresetRunnable with the given flag.
		new Thread(new PlayerApplyPresetRunnable(activity, flag)).start();
	}

	static void doNothing()
	{
	}

	static void updatePitchToggle(PlayerActivity activity)
	{
		try
		{
			float pitch = activity.player.getCurrentPitch();

			// Pitch 0 unchecks the toggle. Any other value checks it and shows a signed label, for
			// example "+2.50" for 2.5 or "-0.25" for -0.25.
			if (0.0f == pitch)
			{
				activity.pitchToggle.setChecked(false);
			}
			else
			{
				activity.pitchToggle.setChecked(true);
				activity.pitchToggle.setText(String.format(MyApp.getLocale(), "%+.2f", Float.valueOf(pitch)));
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	static void updateEqualizerToggle(PlayerActivity activity)
	{
		try
		{
			if (activity.player.isEqualizerEnabled())
			{
				activity.equalizerToggle.setChecked(true);
			}
			else
			{
				activity.equalizerToggle.setChecked(false);
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	static void applyResumeSetting(PlayerActivity activity, boolean enabled)
	{
		try
		{
			// Only when enabling does it first wait on the service's worker, for up to 1000 ms,
			// before changing the history setting.
			if (enabled)
			{
				activity.player.waitForWorker(1000L);
			}

			activity.player.setHistoryEnabled(enabled);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	// Shows the top and the bottom popups over the album art.
	static void showPopups(PlayerActivity activity)
	{
		int portrait;

		// A missing configuration counts as landscape.
		if (activity.configuration != null && Configuration.ORIENTATION_PORTRAIT == activity.configuration.orientation)
		{
			portrait = 1;
		}
		else
		{
			portrait = 0;
		}

		// 39 dp converted to pixels for the current screen; both popups use this height.
		int popupHeight = DensityUtil.dpToPx(activity, 39);

		// Images and enabled state are set on every call, which undoes disablePopupButtons.
		activity.bookmarksPopupButton.setImageResource(R.drawable.popup_bookmarks);
		activity.addHistoryPopupButton.setImageResource(R.drawable.popup_add_history);
		activity.historyPopupButton.setImageResource(R.drawable.popup_history);
		activity.searchPopupButton.setImageResource(R.drawable.popup_search);
		activity.bookmarksPopupButton.setEnabled(true);
		activity.addHistoryPopupButton.setEnabled(true);
		activity.historyPopupButton.setEnabled(true);
		activity.searchPopupButton.setEnabled(true);

		// A new PopupWindow is built on each call around the view inflated once in onCreate;
		// onStop dismisses and drops both popups.
		activity.topPopup = new PopupWindow(activity.topPopupView);
		// Full width in portrait; in landscape it matches the album art's width.
		activity.topPopup.setWidth(portrait != 0 ? ViewGroup.LayoutParams.MATCH_PARENT : activity.albumArtView.getWidth());
		activity.topPopup.setHeight(popupHeight);
		activity.topPopup.setAnimationStyle(R.style.PopupTopAnimation);
		// Appears directly under the library button.
		activity.topPopup.showAsDropDown(activity.libraryButton, 0, 0);

		activity.infoPopupButton.setImageResource(R.drawable.popup_info);
		activity.infoPopupButton.setEnabled(true);

		activity.bottomPopup = new PopupWindow(activity.bottomPopupView);
		activity.bottomPopup.setWidth(portrait == 0 ? activity.albumArtView.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
		activity.bottomPopup.setHeight(popupHeight);
		activity.bottomPopup.setAnimationStyle(R.style.PopupBottomAnimation);
		// A y offset of minus the popup height moves the popup up from below the art, so it covers
		// the bottom 39 dp of the artwork.
		activity.bottomPopup.showAsDropDown(activity.albumArtView, 0, -popupHeight);
	}

	static void startSyncTask(PlayerActivity activity)
	{
		new Thread(new PlayerPermissionCheckRunnable(activity)).start();
	}

	// Creates the 'Activity'.
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The locale is applied before any string or resource is read below.
		MyApp.applyLocale(this);

		// Check the external storage state.
		String storageState = Environment.getExternalStorageState();

		// Read-write storage clears both flags and read-only storage sets storageReadOnly. Any
		// other state shows a message and sets storageUnavailable, leaving storageReadOnly
		// unchanged.
		if (Environment.MEDIA_MOUNTED.equals(storageState))
		{
			storageReadOnly = false;
			storageUnavailable = false;
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState))
		{
			storageReadOnly = true;
			storageUnavailable = false;
		}
		else
		{
			// We can neither read nor write.
			showMessageRes(R.string.msg_no_storage, Toast.LENGTH_LONG);
			storageUnavailable = true;
		}

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		if (prefs != null)
		{
			String defaultOrientation = String.valueOf(getResources().getInteger(R.integer.orientation_default));
			String value = prefs.getString(getString(R.string.pref_orientation), defaultOrientation);

			// The orientation preference is passed to ScrobbleParam as its raw string, with the
			// resource integer as the default.
			ScrobbleParam.setMode(value);

			// Override default layout Id.
			String defaultLayout = String.valueOf(getResources().getInteger(R.integer.player_layout_default));
			// The layout preference is an integer stored as a string: 0 selects the standard
			// layout, 1 the wide one, and any other value keeps player_main from the field
			// initializer.
			int layoutType = Integer.parseInt(prefs.getString(getString(R.string.pref_player_layout), defaultLayout));

			switch (layoutType)
			{
				case 0:
					layoutId = R.layout.player_main;
					break;
				case 1:
					layoutId = R.layout.player_main_wide;
					break;
			}
		}

		// Set theme before super.onCreate().
		int themeId = ThemeManager.getThemeId();
		// The theme must be set before super.onCreate and setContentView to style the inflated
		// views.
		setTheme(themeId);

		super.onCreate(savedInstanceState);

		setContentView(layoutId);

		// Hardware volume buttons control the media volume.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Create service control objects if service is not running.
		if (null == player)
		{
			serviceConnection = new PlayerServiceConnection(this);
		}

		// Both caches are built only when not already ready, so a second instance reuses them.
		if (!AlbumartCache.isReady())
		{
			AlbumartCache.build(this);
		}

		if (! MusicFolderCache.isReady())
		{
			MusicFolderCache.startCacheBuild();
		}

		resourceHelper = new TrialTracker(getApplicationContext());

		// Initialize UI resources.
		rootLayout = (LinearLayout) findViewById(R.id.playerRoot);

		// The screen starts hidden here, and onStop hides it again.
		rootLayout.setVisibility(View.INVISIBLE);

		elapsedText = (TextView) rootLayout.findViewById(R.id.playerTimeElapsed);
		durationText = (TextView) rootLayout.findViewById(R.id.playerTimeTotal);
		trackCountText = (TextView) rootLayout.findViewById(R.id.playerTrackCount);
		titleText = (TextView) rootLayout.findViewById(R.id.playerItemTitle);
		artistText = (TextView) rootLayout.findViewById(R.id.playerItemArtist);
		albumText = (TextView) rootLayout.findViewById(R.id.playerItemAlbum);
		albumArtView = (ImageView) rootLayout.findViewById(R.id.albumArt);
		progressBar = (SeekBar) rootLayout.findViewById(R.id.playerPositionBar);
		playPauseButton = (ImageButton) rootLayout.findViewById(R.id.playerButtonPlay);
		previousButton = (ImageButton) rootLayout.findViewById(R.id.playerButtonLeft1);
		nextButton = (ImageButton) rootLayout.findViewById(R.id.playerButtonRight1);
		seekBackButton = (ImageButton) rootLayout.findViewById(R.id.playerButtonLeft2);
		seekForwardButton = (ImageButton) rootLayout.findViewById(R.id.playerButtonRight2);
		shuffleButton = (ImageButton) rootLayout.findViewById(R.id.buttonRepeatMode);
		playModeButton = (ImageButton) rootLayout.findViewById(R.id.buttonShuffleMode);
		speedToggle = (ToggleButton) rootLayout.findViewById(R.id.playerButtonSpeed);
		pitchToggle = (ToggleButton) rootLayout.findViewById(R.id.playerButtonPitch);
		equalizerToggle = (ToggleButton) rootLayout.findViewById(R.id.playerButtonAddBookmark);
		volumeButton = (ImageButton) rootLayout.findViewById(R.id.playerButtonEqualizer);
		libraryButton = (ImageButton) rootLayout.findViewById(R.id.playerButtonMenu);
		abRepeatToggle = (ToggleButton) rootLayout.findViewById(R.id.playerButtonPlaylist);

		// Set listeners.
		progressBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
		playPauseButton.setOnClickListener(new PlayerPlayPauseListener(this));
		previousButton.setOnClickListener(previousClickListener);
		nextButton.setOnClickListener(nextClickListener);

		// Previous and next get the back/forward long-press and touch listeners only in the
		// standard layout.
		if (R.layout.player_main == layoutId)
		{
			previousButton.setOnLongClickListener(backLongClickListener);
			previousButton.setOnTouchListener(backTouchListener);
			nextButton.setOnLongClickListener(forwardLongClickListener);
			nextButton.setOnTouchListener(forwardTouchListener);
		}

		// A layout may not contain the seek buttons, in which case findViewById returns null and
		// they get no listeners.
		if (null != seekBackButton)
		{
			seekBackButton.setOnClickListener(seekBackClickListener);
			seekBackButton.setOnLongClickListener(backLongClickListener);
			seekBackButton.setOnTouchListener(backTouchListener);
		}

		if (null != seekForwardButton)
		{
			seekForwardButton.setOnClickListener(seekForwardClickListener);
			seekForwardButton.setOnLongClickListener(forwardLongClickListener);
			seekForwardButton.setOnTouchListener(forwardTouchListener);
		}

		shuffleButton.setOnClickListener(new PlayerShuffleClickListener(this));
		playModeButton.setOnClickListener(new PlayerPlayModeClickListener(this));

		speedToggle.setOnClickListener(new PlayerOpenSpeedListener(this));
		pitchToggle.setOnClickListener(new PlayerOpenPitchListener(this));
		equalizerToggle.setOnClickListener(new EqualizerButtonListener(this));
		volumeButton.setOnClickListener(new VolumeButtonListener(this));
		libraryButton.setOnClickListener(new LibraryButtonListener(this));
		abRepeatToggle.setOnClickListener(new PlayerAbRepeatClickListener(this));

		// Add popup windows;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Top popup.
		topPopupView = inflater.inflate(R.layout.player_popup_top, rootLayout, false);
		ViewGroup.LayoutParams topParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		topPopupView.setLayoutParams(topParams);

		historyPopupButton = (ImageButton) topPopupView.findViewById(R.id.playerPopupButtonPanel1a);
		historyPopupButton.setOnClickListener(new PlayerHistoryClickListener(this));

		bookmarksPopupButton = (ImageButton) topPopupView.findViewById(R.id.playerPopupButtonPanel2a);
		bookmarksPopupButton.setOnClickListener(new PlayerBookmarksClickListener(this));

		addHistoryPopupButton = (ImageButton) topPopupView.findViewById(R.id.playerPopupButtonPanel2b);
		addHistoryPopupButton.setOnClickListener(new PlayerAddHistoryClickListener(this));

		searchPopupButton = (ImageButton) topPopupView.findViewById(R.id.playerPopupButtonPanel1b);
		searchPopupButton.setOnClickListener(new PlayerSearchClickListener(this));

		// Bottom popup.
		bottomPopupView = inflater.inflate(R.layout.player_popup_bottom, rootLayout, false);
		ViewGroup.LayoutParams bottomParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		bottomPopupView.setLayoutParams(bottomParams);

		infoPopupButton = (ImageButton) bottomPopupView.findViewById(R.id.playerPopupButtonPanel3a);
		infoPopupButton.setOnClickListener(new PlayerInfoClickListener(this));

		// Assign listeners of the album art.
		albumArtView.setOnClickListener(new PlayerPopupToggleListener(this));
		// The artwork has both a click listener and a touch listener; Android gives the touch
		// listener each event before click handling.
		albumArtView.setOnTouchListener(new PlayerSwipeTouchListener(this));

		// Apply theme color to the popups.
		int accentColor = ThemeManager.getAccentColor(this);
		LinearLayout topLayout = (LinearLayout) topPopupView.findViewById(R.id.playerPopupRoot);
		LinearLayout bottomLayout = (LinearLayout) bottomPopupView.findViewById(R.id.playerPopupRoot);

		// Both popup roots use the theme's accent color as their background.
		topLayout.setBackgroundColor(accentColor);
		bottomLayout.setBackgroundColor(accentColor);

		analytics = new AnalyticsUtils();
		adManager = new BannerAdManager(this);

		BannerAdManager.reset();

		// Initialize context menu.
		setupMenus();
	}

	// Destroys the 'Activity'.
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	// Starts the 'Activity'.
	@Override
	protected void onStart()
	{
		super.onStart();

		// Connect with the 'player' service.
		AudioPlayer.bind(this, serviceConnection);

		// The flag is set and message 1001 is posted right after AudioPlayer.bind is called.
		started = true;
		handler.sendEmptyMessage(1001);

		analytics.trackScreen(this);
	}

	// Stops the 'Activity'.
	@Override
	protected void onStop()
	{
		started = false;

		// The bitmap is recycled and the view is cleared together, so the view is not left holding
		// the recycled bitmap.
		if (null != albumArt)
		{
			albumArt.recycle();
			albumArt = null;
		}

		albumArtView.setImageBitmap(null);

		// Release the popup windows.
		if (null != topPopup)
		{
			topPopup.dismiss();
			topPopup = null;
		}

		if (null != bottomPopup)
		{
			bottomPopup.dismiss();
			bottomPopup = null;
		}

		// Unregister service callbacks.
		try
		{
			// Callbacks are removed before unbinding, while the service is still reachable.
			if (null != player)
			{
				player.unregisterCallback(playerCallback);
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}

		AudioPlayer.unbind(this, serviceConnection);

		rootLayout.setVisibility(View.INVISIBLE);

		System.gc();

		analytics.stopTracking();

		// super.onStop runs last, after the service is released and the screen is hidden.
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		// Both menus are built by setupMenus in onCreate, so they exist here.
		super.onPause();

		// Close the menus.
		if (topMenu.isShowing())
		{
			topMenu.dismiss();
		}

		if (bottomMenu.isShowing())
		{
			bottomMenu.dismiss();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		// Inflate static menu layout from XML.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.player_options, menu);

		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		// The parent's result is ignored; every selection is reported as handled.
		super.onMenuItemSelected(featureId, item);

		int id = item.getItemId();
		handleMenuItem(id);

		return true;
	}

	void handleMenuItem(int id)
	{
		// Get the root folder.
		String root = MyApp.getStorageRoot();

		// Ids 1001-1012 come from the top menu, 2001-2006 from the bottom menu and 9001 from the
		// upgrade item; any other id does nothing.
		switch (id)
		{
			case 1001:
				// The folder and library screens both start at the storage root, and both set
				// library view mode 1.
				FilerActivity.setCurrentFolder(root);
				LibraryActivity.setViewMode(1);
				startActivity(new Intent(this, FilerActivity.class));
				break;

			case 1002:
				FilerActivity.setCurrentFolder(root);
				LibraryActivity.setViewMode(1);
				startActivity(new Intent(this, LibraryActivity.class));
				break;

			case 1003:
				addToHistory();
				break;

			case 1004:
				openBookmarks();
				break;

			case 1005:
				openHistory();
				break;

			case 1006:
				startActivity(new Intent(this, SongInfoBrowserActivity.class));
				break;

			case 1007:
				startActivity(new Intent(this, PlaybackPositionActivity.class));
				break;

			case 1008:
				startActivity(new Intent(this, VisualizerActivity.class));
				// The visualizer and settings screens replace this one: the player finishes after
				// starting them.
				finish();
				break;

			case 1009:
				startActivity(new Intent(this, SleepTimerActivity.class));
				break;

			case 1010:
				startActivity(new Intent(this, SettingActivity.class));
				finish();
				break;

			case 1011: // Exit.
				MyApp.finishActivity(this);
				MyApp.exit();
				break;
				
			case 1012: // Force quit.
				try
				{
					// Playback is stopped before the force-quit screen starts; if the stop call
					// fails, the app still quits.
					player.stop();
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
				startActivity(new Intent(this, ForceQuitActivity.class));
				MyApp.finishActivity(this);
				MyApp.exit();
				break;

			case 2001:
				FilerActivity.setCurrentFolder(root);
				// The bottom-menu entries set these library modes: 11 for all songs, 3 albums, 4
				// artists, 5 genres and 2 playlists.
				LibraryActivity.setViewMode(11);
				startActivity(new Intent(this, LibraryActivity.class));
				break;

			case 2002:
				FilerActivity.setCurrentFolder(root);
				LibraryActivity.setViewMode(3);
				startActivity(new Intent(this, LibraryActivity.class));
				break;

			case 2003:
				FilerActivity.setCurrentFolder(root);
				LibraryActivity.setViewMode(4);
				startActivity(new Intent(this, LibraryActivity.class));
				break;

			case 2004:
				FilerActivity.setCurrentFolder(root);
				LibraryActivity.setViewMode(5);
				startActivity(new Intent(this, LibraryActivity.class));
				break;

			case 2005:
				FilerActivity.setCurrentFolder(root);
				LibraryActivity.setViewMode(2);
				startActivity(new Intent(this, LibraryActivity.class));
				break;

			case 2006: // Search.
				onSearchRequested();
				break;
				
			case 9001:
				// Records that the store page was opened and rebuilds the menus, which drops the
				// upgrade item.
				StoreLauncher.openStorePage(this, ProductEdition.JB);
				if (prefs != null)
				{
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt(getString(R.string.pref_upgrade_shown), 1);
					editor.commit();
				}
				setupMenus();
				break;
		}
	}

	// Process menu key and back key.
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only key-down events for menu and back are consumed here; their key-up events and all
		// other keys go to the default dispatch.
		boolean returnValue = true;

		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (event.getKeyCode())
			{
				case KeyEvent.KEYCODE_MENU:
				{
					if (!topMenu.isShowing())
					{
						topMenu.show();
					}
					break;
				}
				// Back finishes this screen and exits the app instead of returning to an earlier
				// screen.
				case KeyEvent.KEYCODE_BACK:
					MyApp.finishActivity(this);
					MyApp.exit();
					break;

				default:
					returnValue = super.dispatchKeyEvent(event);
					break;
			}
		}
		else
		{
			returnValue = super.dispatchKeyEvent(event);
		}

		return returnValue;
	}

	@Override
	public boolean onSearchRequested()
	{
		// Search starts with the last query kept in SearchResultActivity, pre-selected when one
		// exists, and flags the request as not coming from the widget, with no global search.
		final String keyFromWidget = SearchResultActivity.fromWidgetKey;

		Bundle appDataBundle = new Bundle();
		appDataBundle.putBoolean(keyFromWidget, false);
		String query = SearchResultActivity.query;

		boolean selectInitialItem = query != null;

		startSearch(query, selectInitialItem, appDataBundle, false);
		return true;
	}

	// Adds the current song into the history.
	final void addToHistory()
	{
		// Storage problems block the save and show a long message.
		if (PlayerActivity.storageUnavailable)
		{
			this.showMessageRes(R.string.msg_no_storage, Toast.LENGTH_LONG);
		}
		else if (PlayerActivity.storageReadOnly)
		{
			this.showMessageRes(R.string.msg_storage_read_only, Toast.LENGTH_LONG);
		}
		else
		{
			try
			{
				Bookmark entry = new Bookmark();
				BookmarkStore historyStore = new BookmarkStore(MyApp.getDataFolder());
				entry.type = player.getPlaylistSourceType();
				entry.title = player.getAlbum();
				entry.source = player.getPlaylistSource();
				entry.trackNumber = player.getTrackNumber();
				entry.file = player.getCurrentPath();

				// Save A-B repeat settings when they are enabled.
				if (11 == player.getPlayMode())
				{
					// In A-B mode 11 the entry keeps the loop: position holds A and seekTarget
					// holds B.
					entry.position = player.getAbRepeatStart();
					entry.seekTarget = player.getAbRepeatEnd();
				}
				else
				{
					// Otherwise the current position is saved, which is the bar's value when
					// paused.
					entry.position = currentPosition();
				}

				// The boolean returned by add chooses the success or failure message.
				if (historyStore.add(entry))
				{
					this.showMessageRes(R.string.msg_history_added, Toast.LENGTH_SHORT);
				}
				else
				{
					this.showMessageRes(R.string.msg_history_add_failed, Toast.LENGTH_SHORT);
				}
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}

	// Opens history activity.
	final void openHistory()
	{
		Intent intent = new Intent(this, HistoryActivity.class);
		startActivity(intent);
	}

	// Opens bookmarks activity.
	final void openBookmarks()
	{
		// Unlike in addToHistory, these warnings do not stop the bookmarks screen from opening.
		if (PlayerActivity.storageUnavailable)
		{
			this.showMessageRes(R.string.msg_no_storage, Toast.LENGTH_LONG);
		}
		else if (PlayerActivity.storageReadOnly)
		{
			this.showMessageRes(R.string.msg_storage_read_only, Toast.LENGTH_LONG);
		}

		// Start the bookmark viewer.
		Intent intent = new Intent(this, BookmarksActivity.class);
		startActivity(intent);
	}

	final boolean isPlayerReady()
	{
		boolean returnValue = false;

		try
		{
			// False when the service is not bound, when it reports not open, or when the call
			// fails.
			returnValue = (null != player) && player.isOpen();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}

		return returnValue;
	}

	// Clears the A-B repeat when the position moves out of its range.
	final void clampSeekPosition(int movePosition)
	{
		try
		{
			// For example, with A = 10000 and B = 20000, moving to 5000 or 25000 clears the loop
			// and 15000 keeps it. In mode 10 only a move before A clears it.
			int seekRepeatMode = player.getPlayMode();

			if (11 == seekRepeatMode)
			{
				if ((movePosition < player.getAbRepeatStart()) || (movePosition > player.getAbRepeatEnd()))
				{
					player.clearAbRepeat();
				}
			}
			else if (10 == seekRepeatMode)
			{
				// Only the starting point is set.
				int loopStart = player.getAbRepeatStart();

				if (movePosition < loopStart)
				{
					player.clearAbRepeat();
				}
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	// Get the current playback position in milliseconds.
	final int currentPosition()
	{
		int returnValue = 0;

		try
		{
			// When paused, the bar's value is used, so a position chosen by dragging is the one
			// returned; a failed call returns 0.
			if (player.isPlaying())
			{
				returnValue = player.getPosition();
			}
			else
			{
				// Get user-selected position.
				returnValue = progressBar.getProgress();
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}

		return returnValue;
	}

	// Shows message box with string.
	private void showMessage(final String text, final int durationInfo)
	{
		// Cancel current toast.
		if (null != toast)
		{
			// Dropping the custom toast makes showCustomToast rebuild it the next time it runs.
			toast.cancel();
			toast = null;
			toastText = null;
		}

		MyApp.postMessage(text, durationInfo);
	}

	// Shows message box with string resource ID.
	private void showMessageRes(int id, int duration)
	{
		String text = getString(id);
		showMessage(text, duration);
	}

	@SuppressWarnings("deprecation")
	private void setAlbumArt(Bitmap bitmap, boolean isRefresh)
	{
		// Recycle previous bitmap.
		if (null != albumArt)
		{
			// The bitmap passed in becomes owned here: it is recycled on the next call or in
			// onStop.
			albumArt.recycle();
			albumArt = null;
		}

		if (bitmap == null)
		{
			// Use default album art.
			albumArt = BitmapDecoder.decodeResource(this, null, false, 0, 0);
		}
		else
		{
			// The caller's bitmap is used as given, without copying.
			albumArt = bitmap;
		}

		albumArtView.setImageBitmap(albumArt);

		if (isRefresh)
		{
			Animation animation;

			// Changes the artwork animation according to transition mode.
			switch (PlayerActivity.animationType)
			{
				// 1 and 2 load slide animations from resources; every other value falls to a
				// one-second fade-in.
				case 1:
					animation = AnimationUtils.loadAnimation(PlayerActivity.this, R.anim.slide_prev);
					break;

				case 2:
					animation = AnimationUtils.loadAnimation(PlayerActivity.this, R.anim.slide_next);
					break;

				default:
					animation = new AlphaAnimation(0.0f, 1.0f);
					animation.setDuration(1000);
					break;

			}

			if (null != animation)
			{
				albumArtView.startAnimation(animation);
			}
		}

		// Reset after every call, even without refresh, so a slide type that is set affects only
		// the next artwork change.
		PlayerActivity.animationType = 0;
	}

	// Ensures the given file exists in the folder.
	private static String ensureNoMediaFile(String rootFolder, String fileName)
	{
		// The path is returned whether or not the file could be created; an IOException, for
		// example from a missing folder, is only printed.
		File noMedia = new File(rootFolder, fileName);

		try
		{
			if (!noMedia.exists())
			{
				noMedia.createNewFile();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return noMedia.getPath();
	}

	// Set up the menus according to the settings.
	private void setupMenus()
	{
		// Each call builds new menus that replace the old ones; it runs from onCreate and again
		// after the upgrade item is used.
		topMenu = new ActionMenu(this, menuListener);

		// The upgrade item comes first and is added only on API 18 or later, and only while the
		// upgrade-shown key is absent or prefs is null.
		if ( (Build.VERSION.SDK_INT >= 18) && ( (prefs != null) ? ! prefs.contains(getString(R.string.pref_upgrade_shown)) : true) )
		{
			topMenu.addItem(getString(R.string.menu_upgrade), 9001);
		}

		boolean showAddToHistory = true;
		boolean showBookmarks = true;
		boolean showHistory = true;
		boolean showSongInfoBrowser = true;
		boolean showPlaybackPosition = true;
		boolean showVisualizer = true;
		boolean showSleepTimer = true;
		boolean showForceQuit = true;
		Resources resources = getResources();

		// Each optional item uses its preference when set and the resource default otherwise;
		// without prefs or resources, all of them are shown.
		if ((prefs != null) && (resources != null))
		{
			showAddToHistory = prefs.getBoolean(getString(R.string.pref_menu_add_history), resources.getBoolean(R.bool.show_add_history));
			showBookmarks = prefs.getBoolean(getString(R.string.pref_menu_bookmarks), resources.getBoolean(R.bool.show_bookmarks));
			showHistory = prefs.getBoolean(getString(R.string.pref_menu_history), resources.getBoolean(R.bool.show_history));
			showSongInfoBrowser = prefs.getBoolean(getString(R.string.pref_menu_song_info), resources.getBoolean(R.bool.show_song_info));
			showPlaybackPosition = prefs.getBoolean(getString(R.string.pref_menu_position), resources.getBoolean(R.bool.show_playback_position));
			showVisualizer = prefs.getBoolean(getString(R.string.pref_menu_visualizer), resources.getBoolean(R.bool.show_visualizer));
			showSleepTimer = prefs.getBoolean(getString(R.string.pref_menu_sleep_timer), resources.getBoolean(R.bool.show_sleep_timer));
			showForceQuit = prefs.getBoolean(getString(R.string.pref_menu_force_quit), resources.getBoolean(R.bool.show_force_quit));
		}

		// Folders, library and settings are always listed, and items appear in the order they are
		// added.
		topMenu.addItem(getString(R.string.folders), 1001);
		topMenu.addItem(getString(R.string.menu_library), 1002);

		if (showAddToHistory)
		{
			topMenu.addItem(getString(R.string.menu_add_to_history), 1003);
		}

		if (showBookmarks)
		{
			topMenu.addItem(getString(R.string.bookmarks), 1004);
		}

		if (showHistory)
		{
			topMenu.addItem(getString(R.string.history), 1005);
		}

		if (showSongInfoBrowser)
		{
			topMenu.addItem(getString(R.string.more_info), 1006);
		}

		if (showPlaybackPosition)
		{
			topMenu.addItem(getString(R.string.menu_playback_position), 1007);
		}

		if (showVisualizer)
		{
			topMenu.addItem(getString(R.string.menu_visualizer), 1008);
		}

		if (showSleepTimer)
		{
			topMenu.addItem(getString(R.string.menu_sleep_timer), 1009);
		}

		topMenu.addItem(getString(R.string.menu_settings), 1010);

		if (showForceQuit)
		{
			topMenu.addItem(getString(R.string.menu_force_quit), 1012);
		}

		topMenu.build();

		// The bottom menu always holds the same six library entries, in this order.
		bottomMenu = new ActionMenu(this, menuListener);
		bottomMenu.addItem(getString(R.string.menu_all_songs), 2001);
		bottomMenu.addItem(getString(R.string.menu_albums), 2002);
		bottomMenu.addItem(getString(R.string.menu_artists), 2003);
		bottomMenu.addItem(getString(R.string.menu_genres), 2004);
		bottomMenu.addItem(getString(R.string.playlists), 2005);
		bottomMenu.addItem(getString(R.string.menu_search), 2006);

		bottomMenu.build();
	}
}
