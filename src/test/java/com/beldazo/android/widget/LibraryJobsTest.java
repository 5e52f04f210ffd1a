package com.beldazo.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.beldazo.android.PlayerTestHost;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 10: caches, folder select, loading songs, adding to playlists. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
  PlayerTestHost host;
  File dir;
  File[] tracks = new File[3];

  @Before
  public void setUp() {
    host = PlayerTestHost.start();
    dir = PlayerTestHost.musicDir("Jazz");
    for (int i = 0; i < 3; i++) {
      tracks[i] = PlayerTestHost.toneWav(dir, "t" + i + ".wav", 20, 8000, 1, 440);
      host.addToMediaStore(tracks[i], "Song " + i, "Ann", "Blue", "Jazz", i + 1, 20000);
    }
  }

  @After
  public void tearDown() {
    host.stop();
  }

  <T extends Activity> T openUntilFinished(Class<T> c) {
    T a = Robolectric.buildActivity(c).setup().get();
    host.waitFor(a::isFinishing, 5000);
    return a;
  }

  @Test
  public void loadSongsPlaysTheGenreFromTheChosenTrack() throws Exception {
    LoadSongsActivity.setSourceType(13);
    LoadSongsActivity.setSongAndPosition(tracks[1].getPath(), 500);
    LoadSongsActivity.setAlbumName("Jazz");
    openUntilFinished(LoadSongsActivity.class);
    host.waitFor(() -> isPlaying(), 3000);
    assertEquals(3, host.binder.getAudioBufferSize());
    assertEquals(1, host.binder.getBufferCountValue());
    assertTrue(host.binder.getPlayState() >= 500);
  }

  boolean isPlaying() {
    try {
      return host.binder.isEnded();
    } catch (Exception e) {
      return false;
    }
  }
}
