/*
 * Places the app's home-screen widgets the way a launcher would and drives them while the real
 * player service runs in PlayerTestHost. The four 1x1 shortcut widgets are checked for their label
 * and for the activity, with extras, that each opens. The 2x1, 4x1 and 4x2 player widgets are
 * checked for the track text they show, their album art and their play/pause, mode and shuffle
 * icons, while their buttons are clicked and the binder p confirms what the service did. Views are
 * read through Robolectric's ShadowAppWidgetManager, and every click is followed by idling the
 * looper so the service's posted redraws can land.
 */
package com.beldazo.android.homewidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldazo.android.HostAppWidgetManager;
import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.audioplayer.BookmarksActivity;
import com.beldazo.android.audioplayer.FilerActivity;
import com.beldazo.android.audioplayer.HistoryActivity;
import com.beldazo.android.audioplayer.LibraryActivity;
import com.beldazo.android.audioplayer.PlayerActivity;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.service.IAudioPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.FileOutputStream;

/** Issue 14 jobs 1 and 2: the home-screen widgets, placed as a launcher would, with the service running. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostAppWidgetManager.class)
public class HomeWidgetsTest {
  /**
   * Created fresh for each test in setUp and stopped in tearDown, so no player state carries over
   * between tests.
   */
  private PlayerTestHost host;
  private IAudioPlayer p;
  /**
   * Shadow of the app's AppWidgetManager. createWidget places a provider and getViewFor returns
   * the views it last drew.
   */
  private ShadowAppWidgetManager widgets;

  /**
   * Widget buttons are compared by the resource id the drawable was created from, so these are the
   * platform play and pause icons.
   */
  private static final int PLAY = android.R.drawable.ic_media_play;
  private static final int PAUSE = android.R.drawable.ic_media_pause;

  @Before
  public void setUp() throws Exception {
    host = PlayerTestHost.start();
    p = host.binder;
    widgets = shadowOf(AppWidgetManager.getInstance(host.app));
  }

  @After
  public void tearDown() {
    host.stop();
  }

  /**
   * Reads a TextView from the widget's current view tree. After a full redraw the tree is
   * replaced, so it must be looked up again after each change.
   */
  private String text(int widget, int id) {
    return ((TextView) widgets.getViewFor(widget).findViewById(id)).getText().toString();
  }

  /**
   * Returns the drawable's source resource id. This works only for icons set from a resource, not
   * for bitmaps such as loaded album art.
   */
  private int image(int widget, int id) {
    return shadowOf(((ImageView) widgets.getViewFor(widget).findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  private void click(int widget, int id) {
    widgets.getViewFor(widget).findViewById(id).performClick();
    // The click only sends an intent. The 100 ms idle lets the service handle it and redraw before
    // the next assertion.
    host.idle(100);
  }

  @Test
  public void shortcutWidgetsShowTheirLabelAndOpenTheirScreen() {
    // Each row is provider class, layout, label string, activity to open, then two extra names. A
    // null extra means the started intent must not have that flag set to true.
    Object[][] table = {
      { Widget11Provider_Bookmarks.class, R.layout.widget_11_bookmarks, R.string.bookmarks, BookmarksActivity.class, "startbookmarks", null },
      { Widget11Provider_History.class, R.layout.widget_11_history, R.string.history, HistoryActivity.class, "starthistory", null },
      { Widget11Provider_Folders.class, R.layout.widget_11_folders, R.string.folders, FilerActivity.class, "startfolders", "initfolders" },
      { Widget11Provider_Playlists.class, R.layout.widget_11_playlists, R.string.playlists, LibraryActivity.class, "startplaylists", "initplaylists" },
    };
    for (Object[] row : table) {
      @SuppressWarnings("unchecked")
      int w = widgets.createWidget((Class<? extends AppWidgetProvider>) row[0], (Integer) row[1]);
      assertEquals(host.app.getString((Integer) row[2]), text(w, R.id.title));
      // The title and the label must each start the activity on their own.
      for (int id : new int[] { R.id.title, R.id.label }) {
        click(w, id);
        Intent started = shadowOf(host.app).getNextStartedActivity();
        assertEquals(((Class<?>) row[3]).getName(), started.getComponent().getClassName());
        for (int e = 4; e < 6; e++) {
          // For a null row entry the key ends in "null". No such extra is set, so getBooleanExtra
          // falls back to false, which matches row[e] != null being false.
          assertEquals(row[e] != null, started.getBooleanExtra("com.beldazo.android.homewidget." + row[e], false));
        }
      }
    }
  }

  @Test
  public void playerWidgetsShowTheTrackAndTheirButtonsDriveTheService() throws Exception {
    // Two 4 s tones, each with MediaStore metadata, so titles, albums and artists differ by index.
    File dir = PlayerTestHost.musicDir("hw");
    for (int i = 0; i < 2; i++) {
      File f = PlayerTestHost.toneWav(dir, "t" + i + ".wav", 4.0, 44100, 2, 440);
      host.addToMediaStore(f, "Tone " + i, "Artist " + i, "Album " + i, null, i + 1, 4000);
    }
    File art = new File(dir, "art.png");
    try (FileOutputStream out = new FileOutputStream(art)) {
      // An 8x8 PNG, so the size of the bitmap the widget shows proves that this file was loaded.
      Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    ContentValues v = new ContentValues();
    v.put("album_art", art.getPath());
    // Only "Album 1" gets art. Track 0 therefore falls back to the unknown-art drawable, and track
    // 1 shows the file.
    host.app.getContentResolver().update(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, v, "album=?", new String[] { "Album 1" });
    p.openTrack(p.loadFolder(dir.getPath(), new File(dir, "t0.wav").getPath()));
    widgets.setAlwaysRecreateViewsDuringUpdate(true); // each full update is shown afresh, as after a host restart
    int w21 = widgets.createWidget(Widget21Provider.class, R.layout.widget_2_1);
    int w41 = widgets.createWidget(Widget41Provider.class, R.layout.widget_4_1);
    int w42 = widgets.createWidget(Widget42Provider.class, R.layout.widget_4_2);
    host.idle(700); // onUpdate asks the service (appwidgetupdate), which redraws them 500 ms later
    // In order the fields are title, album and artist from the 4x2, its "track/count" field, and
    // the 4x1's message and second line. Here that is track 1 of 2.
    assertEquals("Tone 0|Album 0|Artist 0|1/2|1/2  Tone 0|Artist 0 - Album 0", track(w41, w42));
    assertEquals(R.drawable.albumart_mp_unknown_list, image(w42, R.id.albumart));
    assertIcons(PLAY, w21, w41, w42);
    // The 4x2's button starts playback, and all three widgets must then show pause.
    click(w42, R.id.button);
    host.waitFor(() -> p.isPlaying(), 3000);
    assertIcons(PAUSE, w21, w41, w42);
    click(w41, R.id.next);
    host.waitFor(() -> p.getCurrentIndex() == 1, 3000);
    host.idle(100);
    assertEquals("Tone 1|Album 1|Artist 1|2/2|2/2  Tone 1|Artist 1 - Album 1", track(w41, w42));
    Drawable shown = ((ImageView) widgets.getViewFor(w42).findViewById(R.id.albumart)).getDrawable();
    assertEquals(8, ((BitmapDrawable) shown).getBitmap().getWidth()); // the album's art file
    // The 4x2's previous button is checked as well as the 4x1's next.
    click(w42, R.id.prev);
    host.waitFor(() -> p.getCurrentIndex() == 0, 3000);
    host.idle(100);
    assertEquals("Tone 0|Album 0|Artist 0|1/2|1/2  Tone 0|Artist 0 - Album 0", track(w41, w42));
    // The 2x1 widget's button pauses, so every widget's button can control the service.
    click(w21, R.id.button);
    host.waitFor(() -> !p.isPlaying(), 3000);
    assertIcons(PLAY, w21, w41, w42);
    assertEquals(R.drawable.btn_repeat_focused, image(w42, R.id.mode)); // play in order
    click(w42, R.id.mode);
    // One click moves from in-order play to mode 4, the mode that loops the list in
    // PlaybackJobsTest.
    assertEquals(4, p.getPlayMode());
    assertEquals(R.drawable.btn_repeat_once_shuffled, image(w42, R.id.mode));
    assertEquals("Tone 0|Album 0|Artist 0|1/2|1/2  Tone 0|Artist 0 - Album 0", track(w41, w42)); // the rest stays
    assertEquals(R.drawable.btn_shuffle, image(w42, R.id.shuffle));
    click(w42, R.id.shuffle);
    // Shuffle's icon changes together with the service state, without a track change.
    assertEquals(true, p.isShuffleEnabled());
    assertEquals(R.drawable.btn_shuffled, image(w42, R.id.shuffle));
    // Clicking the album art opens the full player screen.
    click(w42, R.id.albumart);
    assertEquals(PlayerActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * Joins the track fields from both widgets so that a single assertEquals checks what the 4x2 and
   * 4x1 widgets show together.
   */
  private String track(int w41, int w42) {
    return text(w42, R.id.title) + "|" + text(w42, R.id.album) + "|" + text(w42, R.id.artist) + "|" + text(w42, R.id.bufs)
        + "|" + text(w41, R.id.msg) + "|" + text(w41, R.id.sampling);
  }

  private void assertIcons(int icon, int... ws) {
    // Idles first so that redraws queued by the last state change have reached every widget.
    host.idle(100);
    for (int w : ws) {
      assertEquals(icon, image(w, R.id.button));
    }
  }
}
