/*
 * Drives PlayerActivity against the running player service through ScreenHost. There, h.p is the
 * service interface, h.until polls a condition, h.toast reads the latest toast and
 * ScreenHost.started takes the next started screen's class name. open() stores the current version
 * and a seek step before it starts the screen, then waits for rootLayout to become visible, which
 * happens once the screen is bound. Updates reach the widgets asynchronously, so tests poll the
 * service state and the views together.
 */
package com.beldazo.android.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;

import com.beldazo.android.data.BookmarkStore;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.util.MusicFolderCache;
import com.beldazo.android.widget.CacheInitializeActivity;
import com.beldazo.android.widget.ForceQuitActivity;
import com.beldazo.android.widget.LoadSongsActivity;
import com.beldazo.android.widget.PlaybackPositionActivity;
import com.beldazo.android.widget.SleepTimerActivity;
import com.beldazo.android.widget.SongInfoBrowserActivity;
import com.beldazo.android.widget.VersionActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 6: the player screen against the running player service. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
  /**
   * Icon resource ids for play modes 1 to 4. Index 0 is unused.
   */
  private static final int[] MODE_ICONS = {0, 0x7F020041, 0x7F020040, 0x7F020043, 0x7F020042};
  private static final String[] MODE_TOASTS = {null, "Play one song", "Play in order", "Repeat one", "Repeat all"};
  /**
   * Resource entry names for the same modes, used to cross-check the icon ids.
   */
  private static final String[] MODE_NAMES = {null, "mode_single", "mode_sequential", "mode_repeat_one", "mode_repeat_all"};
  private ScreenHost h;
  private PlayerActivity a;

  @After
  public void stopServices() {
    // h is still null if a test failed before it opened the screen.
    if (h != null) {
      h.host.stop();
    }
  }

  private PlayerActivity open(boolean loadList) throws Exception {
    h = new ScreenHost(loadList);
    // Storing the current version keeps the version-change screen from starting. A seek step of
    // "1" makes each seek-button press move 1000 ms.
    h.pref(R.string.pref_saved_version, h.host.app.getString(R.string.app_version));
    h.pref(R.string.pref_seek_step, "1");
    a = h.open(PlayerActivity.class);
    h.until(() -> a.rootLayout.getVisibility() == View.VISIBLE);
    return a;
  }

  /**
   * Returns the resource id that Robolectric recorded for the drawable.
   */
  private int icon(ImageButton b) {
    return shadowOf(b.getDrawable()).getCreatedFromResId();
  }

  private void click(int viewId) {
    a.findViewById(viewId).performClick();
  }

  @Test
  public void screenFillsFromService() throws Exception {
    open(true);
    assertEquals("Artist", a.artistText.getText().toString());
    assertEquals("Album", a.albumText.getText().toString());
    // The first of three tracks, 4 s long. The title shows elapsed time and then remaining time.
    assertEquals("1/3", a.trackCountText.getText().toString());
    assertEquals("0:04", a.durationText.getText().toString());
    assertEquals("0:00 / - 0:04", a.titleText.getText().toString());
    assertNotNull(a.albumArtView.getDrawable());
    assertEquals(android.R.drawable.ic_media_play, icon(a.playPauseButton));
    assertEquals(MODE_ICONS[h.p.getPlayMode()], icon(a.playModeButton));
    assertEquals(0x7F020045, icon(a.shuffleButton));
    assertFalse(a.speedToggle.isChecked());
    assertFalse(a.pitchToggle.isChecked());
    assertFalse(a.abRepeatToggle.isChecked());
    PlayerServiceConnection conn = new PlayerServiceConnection(a);
    conn.onServiceDisconnected(null);                  // the service gone: no control to tap until it is back
    assertEquals(View.INVISIBLE, a.rootLayout.getVisibility());
    conn.onServiceConnected(null, h.p.asBinder());
    h.until(() -> a.rootLayout.getVisibility() == View.VISIBLE);
  }

  @Test
  public void transportButtonsAndSwipe() throws Exception {
    open(true);
    click(R.id.playerButtonPlay);
    // The play button toggles playback, and the icon follows the state.
    h.until(() -> h.p.isPlaying() && icon(a.playPauseButton) == android.R.drawable.ic_media_pause);
    click(R.id.playerButtonRight1);
    h.until(() -> "2/3".equals(a.trackCountText.getText().toString()));
    // With more than 1200 ms played, the first Left1 press only rewinds (position under 1000,
    // still 2/3). A second press near the start steps back to 1/3.
    h.until(() -> h.p.getPosition() > 1200);
    click(R.id.playerButtonLeft1);
    h.until(() -> h.p.getPosition() < 1000);
    assertEquals("2/3", a.trackCountText.getText().toString());
    click(R.id.playerButtonLeft1);
    h.until(() -> "1/3".equals(a.trackCountText.getText().toString()));
    // Dragging right to left (x from 300 to 100) over the artwork moves to the next track, and
    // left to right moves to the previous one.
    swipe(300, 100);
    h.until(() -> "2/3".equals(a.trackCountText.getText().toString()));
    swipe(100, 300);
    h.until(() -> "1/3".equals(a.trackCountText.getText().toString()));
    click(R.id.playerButtonPlay);
    h.until(() -> !h.p.isPlaying() && icon(a.playPauseButton) == android.R.drawable.ic_media_play);
  }

  private void swipe(float from, float to) {
    a.albumArtView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
    a.albumArtView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, to, 10, 0));
  }

  @Test
  public void seekBarAndSeekButtons() throws Exception {
    open(true);
    // Calls the listener directly to act out a user drag.
    SeekBar.OnSeekBarChangeListener drag = shadowOf(a.progressBar).getOnSeekBarChangeListener();
    drag.onStartTrackingTouch(a.progressBar);
    a.progressBar.setProgress(2500);
    drag.onProgressChanged(a.progressBar, 2500, true);
    // While dragging, the title and toastText show the dragged position: 2500 ms gives 0:02
    // elapsed and 0:02 left of 4 s. The seek happens only when tracking stops.
    assertEquals("0:02 / - 0:02", a.titleText.getText().toString());
    assertEquals("0:02 / - 0:02", a.toastText.getText().toString());
    drag.onStopTrackingTouch(a.progressBar);
    seekedTo(2500);
    click(R.id.playerButtonLeft2);
    // With a 1 s step, Left2 goes from 2500 to 1500 ms and Right2 goes back to 2500.
    seekedTo(1500);
    click(R.id.playerButtonRight2);
    seekedTo(2500);

    // Holding a seek button repeats the step every 200 ms until release.
    View back = a.findViewById(R.id.playerButtonLeft2);
    back.performLongClick();
    h.until(() -> h.p.getPosition() < 200);
    back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    // Release clears seekingBackward.
    assertFalse(a.seekingBackward);
    View forward = a.findViewById(R.id.playerButtonRight2);
    forward.performLongClick();
    h.until(() -> h.p.getPosition() >= 2000);
    forward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    int stopped = h.p.getPosition();
    h.host.idle(600);
    // Playback never started here, so an unchanged position after 600 ms shows that the repeats
    // stopped on release.
    assertEquals(stopped, h.p.getPosition());
  }

  private void seekedTo(int ms) {
    // Waits for the service to be within 100 ms of the target and for the bar to be exact, then
    // idles 300 ms so that pending updates settle.
    h.until(() -> Math.abs(h.p.getPosition() - ms) < 100 && a.progressBar.getProgress() == ms);
    h.host.idle(300);
  }

  @Test
  public void playModeAndShuffleButtons() throws Exception {
    open(true);
    for (int i = 0; i < 4; i++) { // each toast and icon names the mode the service then holds
      // Maps each mode to the next: 1 to 3, 3 to 2, 2 to 4 and 4 to 1. Four clicks cycle back to
      // the starting mode.
      int next = new int[] {0, 3, 4, 2, 1}[h.p.getPlayMode()];
      click(R.id.buttonShuffleMode);
      h.until(() -> h.p.getPlayMode() == next && icon(a.playModeButton) == MODE_ICONS[next]);
      assertEquals(MODE_TOASTS[next], h.toast());
      assertEquals(MODE_NAMES[next], h.host.app.getResources().getResourceEntryName(icon(a.playModeButton)));
    }
    // buttonRepeatMode is the control that turns shuffle on.
    click(R.id.buttonRepeatMode);
    h.until(() -> h.p.isShuffleEnabled() && icon(a.shuffleButton) == 0x7F020046);
  }

  @Test
  public void abRepeatToggle() throws Exception {
    open(true);
    a.abRepeatToggle.performClick();
    // The first press sets A at the current position (mode 10, text "A- ") and disables speed. The
    // second, after 500 ms, sets B (mode 11). The third clears A-B, enables the toggles again and
    // shows a toast.
    h.until(() -> h.p.getPlayMode() == 10 && "A- ".contentEquals(a.abRepeatToggle.getText()));
    assertFalse(a.speedToggle.isEnabled());
    h.until(() -> h.p.getPosition() > 500);
    a.abRepeatToggle.performClick();
    h.until(() -> h.p.getPlayMode() == 11 && "A-B".contentEquals(a.abRepeatToggle.getText()));
    a.abRepeatToggle.performClick();
    h.until(() -> !a.abRepeatToggle.isChecked() && a.pitchToggle.isEnabled());
    assertEquals(a.getString(R.string.msg_ab_cleared), h.toast());
  }

  @Test
  public void seekOutsideTheLoopClearsABRepeat() throws Exception {
    open(true);
    h.p.setAbRepeatStart(1000);
    h.p.setAbRepeatEnd(2000);
    h.until(() -> "A-B".contentEquals(a.abRepeatToggle.getText()));
    // Inside the 1000 to 2000 loop, 1500 keeps mode 11, and 2500 past B restores the saved mode.
    // With only A set, 3000 keeps mode 10, while 500 before A clears it.
    a.clampSeekPosition(1500);
    assertEquals(11, h.p.getPlayMode());
    a.clampSeekPosition(2500);
    assertEquals(h.p.getSavedPlayMode(), h.p.getPlayMode());
    h.p.setAbRepeatStart(1000);
    a.clampSeekPosition(3000);
    assertEquals(10, h.p.getPlayMode());
    a.clampSeekPosition(500);
    h.until(() -> !a.abRepeatToggle.isChecked());
  }

  @Test
  public void buttonsOpenTheirScreens() throws Exception {
    open(true);
    // Each button is checked against the screen it actually starts: playerButtonEqualizer starts
    // VolumeActivity and playerButtonAddBookmark starts EqualizerActivity.
    click(R.id.playerButtonSpeed);
    assertEquals(SpeedActivity.class.getName(), ScreenHost.started(a));
    click(R.id.playerButtonPitch);
    assertEquals(PitchActivity.class.getName(), ScreenHost.started(a));
    click(R.id.playerButtonEqualizer);
    assertEquals(VolumeActivity.class.getName(), ScreenHost.started(a));
    click(R.id.playerButtonAddBookmark);
    assertEquals(EqualizerActivity.class.getName(), ScreenHost.started(a));
    click(R.id.playerButtonMenu);
    assertEquals(FilerActivity.class.getName(), ScreenHost.started(a));
    // The menu button opens the folder browser by default, and the library once the source is a
    // playlist (type 2).
    h.p.setPlaylistSource(2, "mix");
    click(R.id.playerButtonMenu);
    assertEquals(LibraryActivity.class.getName(), ScreenHost.started(a));
  }

  @Test
  public void filesOnFirstUseListOnceTheCacheIsBuiltAndPlaybackLeavesNoForeground() throws Exception {
    open(true);
    // With the cache cleared, the browser starts CacheInitializeActivity. When that finishes, the
    // browser lists its one entry, "album/".
    MusicFolderCache.clearCache();
    menuKey();
    menuItem(a.getString(R.string.folders));
    FilerActivity fa = Robolectric.buildActivity(FilerActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    h.host.idle(200);
    CacheInitializeActivity cache =
        Robolectric.buildActivity(CacheInitializeActivity.class, shadowOf(fa).getNextStartedActivity()).setup().get();
    h.until(cache::isFinishing);
    h.until(() -> fa.fileList.getAdapter() != null && fa.fileList.getCount() == 1);
    assertEquals("album/", ((FileEntry) fa.fileList.getItemAtPosition(0)).name);
    h.p.play();
    h.until(() -> h.p.isPlaying());
    h.p.stop();
    h.until(() -> !h.p.isPlaying());
    h.host.idle(2200);                         // the service leaves the foreground 2 s after playback ends
    assertTrue(shadowOf(h.host.player()).isForegroundStopped());
  }

  @Test
  public void albumArtPopups() throws Exception {
    open(true);
    int[][] panels = {{R.id.playerPopupButtonPanel1a}, {R.id.playerPopupButtonPanel2a}, {R.id.playerPopupButtonPanel3a}};
    String[] screens = {HistoryActivity.class.getName(), BookmarksActivity.class.getName(), SongInfoBrowserActivity.class.getName()};
    for (int i = 0; i < panels.length; i++) {
      a.albumArtView.performClick();
      assertNotNull(a.topPopup);
      // The first two panels are in the top popup and the third in the bottom popup. Each starts
      // its screen and closes the popup.
      View panel = (i == 2 ? a.bottomPopupView : a.topPopupView).findViewById(panels[i][0]);
      panel.performClick();
      assertEquals(screens[i], ScreenHost.started(a));
      h.until(() -> a.topPopup == null);
    }
    a.albumArtView.performClick();
    a.topPopupView.findViewById(R.id.playerPopupButtonPanel1b).performClick();
    h.until(() -> a.topPopup == null);
    a.albumArtView.performClick();
    a.topPopupView.findViewById(R.id.playerPopupButtonPanel2b).performClick();
    // Panel 2b saves a bookmark for the current track, which becomes the one stored bookmark,
    // whose file is track 0.
    assertEquals(a.getString(R.string.msg_history_added), h.toast());
    assertEquals(1, new BookmarkStore(MyApp.getDataFolder()).listFiles().size());
    assertEquals(h.tracks[0].getPath(), BookmarkStore.load(new BookmarkStore(MyApp.getDataFolder()).listFiles().get(0)).file);
  }

  /**
   * Clicks the row whose text equals label. If no row matches, it fails and lists every item along
   * with whether the dialog is showing.
   */
  private void menuItem(String label) {
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    ListView list = d.getListView();
    for (int i = 0; i < list.getCount(); i++) {
      if (label.equals(list.getItemAtPosition(i))) {
        list.performItemClick(null, i, i);
        return;
      }
    }
    StringBuilder all = new StringBuilder();
    for (int i = 0; i < list.getCount(); i++) all.append(list.getItemAtPosition(i)).append('|');
    throw new AssertionError("no menu item " + label + " in " + all + " showing " + d.isShowing());
  }

  private void menuKey() {
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
  }

  @Test
  public void menuKeyMenus() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Turning the visualizer off must remove its item from the menu, which is checked further
    // down.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.pref_menu_visualizer), false).commit();
    open(true);
    Object[][] items = {
        {R.string.menu_playback_position, PlaybackPositionActivity.class}, {R.string.menu_sleep_timer, SleepTimerActivity.class},
        {R.string.menu_settings, SettingActivity.class}};
    for (Object[] item : items) {
      menuKey();
      menuItem(a.getString((Integer) item[0]));
      assertEquals(((Class<?>) item[1]).getName(), ScreenHost.started(a));
    }
    menuKey();
    menuItem(a.getString(R.string.menu_library));
    // The library submenu's albums item opens LibraryActivity in mode 3.
    menuItem(a.getString(R.string.menu_albums));
    assertEquals(LibraryActivity.class.getName(), ScreenHost.started(a));
    assertEquals(3, LibraryActivity.viewMode);
    menuKey();
    ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
    for (int i = 0; i < list.getCount(); i++) {
      assertFalse(a.getString(R.string.menu_visualizer).equals(list.getItemAtPosition(i)));
    }
    // Force quit finishes the player screen. The ForceQuitActivity it starts stops the player
    // service, which is matched by the intent action.
    menuItem(a.getString(R.string.menu_force_quit));
    assertEquals(ForceQuitActivity.class.getName(), ScreenHost.started(a));
    assertTrue(a.isFinishing());
    ForceQuitActivity quit = h.open(ForceQuitActivity.class);
    h.until(quit::isFinishing);
    assertEquals(AudioPlayer.playerIntent.getAction(), shadowOf(h.host.app).getNextStoppedService().getAction());
  }

  @Test
  public void serviceEventsReachTheScreen() throws Exception {
    open(true);
    h.p.play();
    h.until(() -> icon(a.playPauseButton) == android.R.drawable.ic_media_pause && a.progressBar.getProgress() > 300);
    h.p.next();
    h.until(() -> "2/3".equals(a.trackCountText.getText().toString()));
    h.p.pause();
    h.until(() -> icon(a.playPauseButton) == android.R.drawable.ic_media_play);
    h.p.setTempo(1.5f);
    h.p.setPitch(-1f);
    // Tempo 1.5 shows as "x1.50" and pitch -1 as "-1.00". Both toggles are checked while their
    // values are not the defaults.
    h.until(() -> "x1.50".contentEquals(a.speedToggle.getText()) && "-1.00".contentEquals(a.pitchToggle.getText()));
    assertTrue(a.speedToggle.isChecked() && a.pitchToggle.isChecked());
    // A load milestone with code 20002 finishes the screen and shows the loading toast.
    a.playerCallback.onLoadMilestone(20002, 0);
    h.until(a::isFinishing);
    assertEquals(a.getString(R.string.loading), h.toast());
  }

  @Test
  public void versionChangeAndEmptyLibrary() throws Exception {
    // No track list is loaded, so the library starts out empty.
    h = new ScreenHost(false);
    // LoadSongsActivity.active is a private static, so reflection is used to reset it.
    Field loading = LoadSongsActivity.class.getDeclaredField("active");
    loading.setAccessible(true);
    loading.set(null, false); // no loader screen left over from an earlier test
    // A saved version that differs from the current one makes the screen start VersionActivity and
    // store the current version.
    h.pref(R.string.pref_saved_version, "0.9");
    a = h.open(PlayerActivity.class);
    h.until(() -> a.rootLayout.getVisibility() == View.VISIBLE);
    List<String> started = new ArrayList<>();
    // Takes every started screen, because both the loader and the version screen are expected and
    // their order is not checked.
    for (String s = ScreenHost.started(a); s != null; s = ScreenHost.started(a)) {
      started.add(s);
    }
    assertTrue(started.contains(LoadSongsActivity.class.getName()));
    assertTrue(started.contains(VersionActivity.class.getName()));
    assertEquals(a.getString(R.string.app_version), PreferenceManager.getDefaultSharedPreferences(a)
        .getString(a.getString(R.string.pref_saved_version), null));
  }
}
