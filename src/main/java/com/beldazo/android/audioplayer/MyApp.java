/*
 * Process-wide state held in statics. onCreate stores the instance and the toast handler that the
 * static helpers rely on, so none of those helpers works before it runs. applyLocale and setLocale
 * write the language chosen in the preferences into a context's resources, and getLocale reads it
 * back for formatting. Screens register so that finishActivities can close them all at once. The
 * folder getters build paths under the external storage and create the folders on every call.
 */
package com.beldazo.android.audioplayer;

import android.app.Activity;
import android.app.Application;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.beldazo.android.util.ScrobbleParam;
import com.beldazo.android.util.SupportedLanguages;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The application: the chosen language, the shared toast, the open screens and the folders the
 * screens and the service share.
 */
public final class MyApp extends Application {
	public static MyApp instance = null;
	static Toast toast = null;

	private static AppToastHandler toastHandler = null;
	private static final List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Null means the system default, which getLocale looks up on every call rather than storing.
	 */
	private static Locale locale = null;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		toastHandler = new AppToastHandler(this);
		ScrobbleParam.getInstance().refreshFromDevice(this);
	}

	/** The language chosen in the settings, or the system's when none is chosen. */
	public static Locale getLocale() {
		return locale != null ? locale : Locale.getDefault();
	}

	/**
	 * Reads the language setting (0 = system default, n = supported language n - 1) and puts its
	 * locale into the context's resources.
	 */
	public static void applyLocale(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int index = prefs.getInt(context.getString(R.string.pref_language), 0);
		// Example: a stored index of 3 selects supported language 2. A stored 0, which is also the
		// value when nothing is stored, passes null and so selects the system locale, and so does
		// any negative value.
		setLocale(context, index > 0 ? new SupportedLanguages().getLocale(index - 1) : null);
	}

	/** Puts the locale (null = the system's) into the context's resources. */
	public static void setLocale(Context context, Locale newLocale) {
		locale = newLocale;
		Resources res = context.getResources();
		// Copies the current configuration so that only the locale changes. getLocale() is used
		// instead of newLocale so that null becomes the system default.
		Configuration config = new Configuration(res.getConfiguration());
		config.setLocale(getLocale());
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	/** Shows text in the shared toast; duration is Toast.LENGTH_SHORT or LENGTH_LONG. */
	public static void postMessage(String text, int duration) {
		// Message 101 carries the duration in arg1 and the text in obj. Message 102 in cancelToast
		// has no payload.
		toastHandler.obtainMessage(101, duration, 0, text).sendToTarget();
	}

	public static void postMessageRes(int resId, int duration) {
		postMessage(instance.getString(resId), duration);
	}

	public static void cancelToast() {
		toastHandler.sendEmptyMessage(102);
	}

	/** Keeps the screen so that finishActivities can close it. */
	public static void registerActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** Closes every registered screen. */
	public static void finishActivities() {
		// Iterates over a copy, so a finishActivity or registerActivity call made during finish()
		// cannot break the loop. The list is emptied afterwards either way.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	public static void finishActivity(Activity activity) {
		activities.remove(activity);
		activity.finish();
	}

	public static void exit() {
		finishActivities();
	}

	/** Settings changed: asks for a backup of the preferences. */
	public static void requestUpdate() {
		new BackupManager(instance).dataChanged();
	}

	/** The music folder the library and the file browser start from. */
	public static String getStorageRoot() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance);
		// The default is read at each call, so when no path is saved the result is the external
		// storage root.
		return prefs.getString("storage_root",
				Environment.getExternalStorageDirectory().getPath());
	}

	public static void setStorageRoot(String path) {
		PreferenceManager.getDefaultSharedPreferences(instance).edit()
				.putString("storage_root", path).commit();
	}

	/** The program's own folder on the external storage. */
	public static String getAppFolder() {
		return folder(new File(Environment.getExternalStorageDirectory(), "AudioPlayer"));
	}

	/** Where bookmarks are kept. */
	public static String getDataFolder() {
		return folder(new File(getAppFolder(), "data"));
	}

	/** Where the .m3u8 playlists are kept. */
	public static String getPlaylistsDir() {
		return folder(new File(getAppFolder(), "playlists"));
	}

	private static String folder(File dir) {
		// The result of mkdirs is ignored, so the path is returned whether the folder was just
		// made or already existed.
		dir.mkdirs();
		return dir.getPath();
	}
}
