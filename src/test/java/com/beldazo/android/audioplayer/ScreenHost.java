/*
 * Constructing a host starts the player services through its field initializers, before the
 * constructor body runs, and the binder is kept as p. When asked to, the constructor also writes
 * three tones, registers them with the media store, loads their folder as the playing list and
 * opens the first one. The helpers then let screen tests set preferences, build activities, poll
 * the service, read toasts and see which activity a screen started.
 */
package com.beldazo.android.audioplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.service.IAudioPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Shared setup of the screen tests: the real services, three 4 s tones in one folder as the playing list. */
class ScreenHost {
  final PlayerTestHost host = PlayerTestHost.start();
  final IAudioPlayer p = host.binder;
  final File dir = PlayerTestHost.musicDir("album");
  final File[] tracks = new File[3];

  ScreenHost(boolean loadList) throws Exception {
    // Storage is marked as mounted before any tone is written or any folder is loaded.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    if (loadList) {
      for (int i = 0; i < tracks.length; i++) {
        // Mono, 4 s, 44.1 kHz tones at 440, 550 and 660 Hz (440 + 110·i), registered as tracks 1
        // to 3 with a duration of 4000 ms.
        tracks[i] = PlayerTestHost.toneWav(dir, "t" + i + ".wav", 4.0, 44100, 1, 440 + 110 * i);
        host.addToMediaStore(tracks[i], "Tone " + i, "Artist", "Album", null, i + 1, 4000);
      }
      p.loadFolder(dir.getPath(), tracks[0].getPath());
      p.openTrack(0);
      // Gives the service 100 ms to act on the load and open before the test goes on.
      host.idle(100);
    }
  }

  void pref(int key, String value) {
    // The key is a string resource id, resolved to its text. commit writes synchronously, so an
    // activity opened next already sees the value.
    PreferenceManager.getDefaultSharedPreferences(host.app).edit().putString(host.app.getString(key), value).commit();
  }

  <T extends Activity> T open(Class<T> cls) {
    return Robolectric.buildActivity(cls).setup().get();
  }

  void until(Check check) {
    // Checked exceptions thrown by the check are rethrown as AssertionError, so they fail the test
    // instead of being swallowed by the poll. The poll gives up after 10 s.
    host.waitFor(() -> {
      try {
        return check.ok();
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    }, 10000);
  }

  String toast() {
    // Idles 50 ms first, so a toast posted by a callback has been shown before the latest one is
    // read.
    host.idle(50);
    return ShadowToast.getTextOfLatestToast();
  }

  interface Check {
    boolean ok() throws Exception;
  }

  static String started(Activity a) {
    Intent i = shadowOf(a).getNextStartedActivity();
    // Returns null when nothing was started. getNextStartedActivity takes the intent off the
    // queue, so a second call reports the next start instead.
    return i == null ? null : i.getComponent().getClassName();
  }
}
