/*
 * Drives SettingActivity's preferences and the screens they open, with the player service running
 * in a PlayerTestHost. Preferences are found by string-resource key through pref, clicked through
 * click, which returns the intent they started, and opened through open, which checks the target
 * class before building it. The tests check list summaries, effects on the screen and the service,
 * checkbox links and confirmations, language, music folder, album art cache, the about pages and
 * the interstitial entry. PlayerActivity.playing is static, so it is cleared both before and after
 * each test.
 */
package com.beldazo.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.PlayerActivity;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.audioplayer.SettingActivity;
import com.beldazo.android.util.AlbumartCache;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.SupportedLanguages;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 13: the settings screen and the screens its preferences open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  PlayerTestHost host;
  SettingActivity a;

  @Before
  public void setUp() {
    host = PlayerTestHost.start();
    PlayerActivity.playing = false;
    a = Robolectric.buildActivity(SettingActivity.class).setup().get();
    // Gives work posted while the screen was set up time to run before the tests start.
    host.idle(200);
  }

  @After
  public void tearDown() {
    PlayerActivity.playing = false;
    host.stop();
  }

  <T extends Preference> T pref(int key) {
    // The cast is unchecked, so asking for the wrong preference type fails at the caller with a
    // ClassCastException.
    return (T) a.getPreferenceScreen().findPreference(a.getString(key));
  }

  Intent click(int key) {
    pref(key).performClick(a.getPreferenceScreen());
    // Null when the click started no activity, as the interstitial test relies on.
    return shadowOf(a).getNextStartedActivity();
  }

  <T extends Activity> T open(Intent intent, Class<T> c) {
    // Fails early if the preference opened some other screen than the one expected.
    assertEquals(c.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(c, intent).setup().get();
  }

  @Test
  public void listsSetTheirSummaryTheScreenAndTheService() throws Exception {
    ListPreference theme = pref(R.string.pref_title_theme);
    theme.setValue("1");
    // The stored value "1" is shown as "Light".
    assertEquals("Light", theme.getSummary());
    ((ListPreference) pref(R.string.pref_orientation)).setValue("1");
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    ((ListPreference) pref(R.string.pref_reverb)).setValue("4096");
    // This list's value becomes the service's read buffer size.
    assertEquals(4096, host.binder.getReadBufferSize());
    ((ListPreference) pref(R.string.pref_band)).setValue("3");
    assertEquals("Large", pref(R.string.pref_band).getSummary());
    ListPreference sampling = pref(R.string.pref_preference_sampling);
    sampling.setValue("6");
    // Value "6" gives a two-line summary.
    assertEquals("Screen while playing:\nDim\n - Dim", sampling.getSummary());
    // Back opens PlayerActivity and closes the settings screen.
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals(PlayerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    assertTrue(a.isFinishing());
  }

  @Test
  public void checkBoxesReachTheServiceWithTheirDependenciesAndConfirm() {
    // The service reads its own preference file, so the checks read it by name.
    SharedPreferences service = host.app.getSharedPreferences("AudioPlayerParams", 0);
    ((CheckBoxPreference) pref(R.string.pref_mute)).setChecked(false);
    ((CheckBoxPreference) pref(R.string.pref_exo)).setChecked(true);
    ((CheckBoxPreference) pref(R.string.pref_preference_shuffle)).setChecked(false);
    // Each default passed is the opposite of the expected value, so a value that was never written
    // fails the check.
    assertEquals("false true false", service.getBoolean("pauseOnUnplug", true) + " "
        + service.getBoolean("resumeOnPlug", false) + " " + service.getBoolean("resumeAfterPhoneCall", true));
    ((CheckBoxPreference) pref(R.string.pref_autoplay)).setChecked(false);
    // Unchecking this box turns the analytics opt-out on.
    assertTrue(PreferenceManager.getDefaultSharedPreferences(host.app).getBoolean("analytics_opt_out", false));
    CheckBoxPreference crossfade = pref(R.string.pref_crossfade_preference);
    CheckBoxPreference headset = pref(R.string.pref_headset_preference);
    headset.setChecked(true);
    // Checking the headset box also checks crossfade and enables the headset fade box.
    assertTrue(crossfade.isChecked());
    assertTrue(pref(R.string.pref_headset_fade_preference).isEnabled());
    crossfade.setChecked(false);
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    // Unchecking crossfade asks first; confirming also unchecks headset and disables the fade box.
    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    host.idle(50);
    assertFalse(headset.isChecked());
    assertFalse(pref(R.string.pref_fade_preference).isEnabled());
    headset.setChecked(true);
    crossfade.setChecked(false);
    // Declining keeps both boxes checked.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    host.idle(50);
    assertTrue(headset.isChecked() && crossfade.isChecked());
  }

  @Test
  public void languageIsStoredAndTheScreenRecreatesInIt() {
    LanguageSelectActivity l = open(click(R.string.pref_language), LanguageSelectActivity.class);
    shadowOf((ListView) l.findViewById(R.id.solid_item_list)).performItemClick(1);
    // Row 1 is stored as 1, and the app locale is then compared with SupportedLanguages' locale 0,
    // as asserted.
    assertEquals(1, PreferenceManager.getDefaultSharedPreferences(host.app).getInt(a.getString(R.string.pref_language), 0));
    assertEquals(new SupportedLanguages().getLocale(0), MyApp.getLocale());
  }

  @Test
  public void musicFolderIsChosenAfterTheCacheIsBuilt() {
    File jazz = PlayerTestHost.musicDir("Jazz");
    PlayerTestHost.toneWav(jazz, "a.wav", 1, 8000, 1, 440);
    String root = MyApp.getStorageRoot();
    ActivityController<FolderSelectActivity> fc = Robolectric.buildActivity(FolderSelectActivity.class, click(R.string.pref_music_folder)).setup();
    // The folder screen itself opens the cache screen, because the new folder is not in the cache
    // yet.
    host.waitFor(() -> shadowOf(fc.get()).peekNextStartedActivity() != null, 3000);
    CacheInitializeActivity cache = open(shadowOf(fc.get()).getNextStartedActivity(), CacheInitializeActivity.class);
    host.waitFor(cache::isFinishing, 5000);
    // Going through the lifecycle back to resume makes the folder screen list folders from the
    // newly built cache.
    fc.pause().stop().restart().start().resume();
    FolderSelectActivity f = fc.get();
    host.idle(100);
    assertEquals("Jazz/", f.listView.getItemAtPosition(1));
    shadowOf(f.listView).performItemClick(1);
    f.findViewById(R.id.solid_wide_button_ok).performClick();
    // OK makes the chosen folder the new storage root.
    assertEquals(jazz.getPath(), MyApp.getStorageRoot());
    // Binding the view refreshes the summary so it shows the new root.
    pref(R.string.pref_music_folder).getView(null, a.getListView());
    assertTrue(pref(R.string.pref_music_folder).getSummary().toString().endsWith(": " + jazz.getPath()));
  }

  @Test
  public void albumArtCacheIsRebuiltAfterConfirming() {
    YesNoActivity yesNo = open(click(R.string.pref_delete_album_art_cache), YesNoActivity.class);
    // Confirming opens the cache screen, which rebuilds the album art cache and then finishes.
    yesNo.findViewById(R.id.yesno_positive).performClick();
    CacheInitializeActivity cache = open(shadowOf(yesNo).getNextStartedActivity(), CacheInitializeActivity.class);
    host.waitFor(cache::isFinishing, 5000);
    assertTrue(AlbumartCache.isReady());
  }

  @Test
  public void aboutPreferencesSendTheirIntentsAndTheirScreensShowTheirPages() {
    assertEquals("http://player.example/credits.html", click(R.string.pref_credits).getDataString());
    assertEquals("http://docs.example/oss.html", click(R.string.pref_licenses).getDataString());
    String store = "market://details?id=" + host.app.getPackageName();
    ResolveInfo storeApp = new ResolveInfo();
    storeApp.activityInfo = new ActivityInfo();
    storeApp.activityInfo.packageName = storeApp.activityInfo.name = "store";
    shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store + ".importer")), storeApp);
    // While activity checking is on, the importer intent only works because a resolver was added
    // for it.
    shadowOf(host.app).checkActivities(true);
    assertEquals(store + ".importer", click(R.string.pref_importer).getDataString());
    shadowOf(host.app).checkActivities(false);
    assertEquals(store + ".unlock", click(R.string.pref_purchase).getDataString());
    VersionActivity version = open(click(R.string.pref_version), VersionActivity.class);
    version.findViewById(R.id.version_logo).performClick();
    // Clicking the logo opens another store page.
    assertEquals(store + ".classic", shadowOf(version).getNextStartedActivity().getDataString());
    CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
    assertEquals("http://dev.vendor.example/maple/credits.html", shadowOf((WebView) credits.findViewById(R.id.webview)).getLastLoadedUrl());
    WebView licences = Robolectric.buildActivity(OpenSourceLicensesActivity.class).setup().get().findViewById(R.id.webview);
    // On a phone the pages come from the network when they are not cached.
    assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, ((WebView) credits.findViewById(R.id.webview)).getSettings().getCacheMode());
    assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, licences.getSettings().getCacheMode());
    PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
    // The option button opens the same unlock page as the purchase preference, and close finishes
    // the screen.
    purchase.findViewById(R.id.option).performClick();
    assertEquals(store + ".unlock", shadowOf(purchase).getNextStartedActivity().getDataString());
    purchase.findViewById(R.id.close).performClick();
    assertTrue(purchase.isFinishing());
  }

  @Test
  public void interstitialShowsNothingAndUnlocksNothing() {
    // The interstitial preference starts nothing, and the ad manager then reports ads as disabled.
    assertNull(click(R.string.pref_interstitial));
    assertTrue(BannerAdManager.isAdsDisabled());
  }
}
