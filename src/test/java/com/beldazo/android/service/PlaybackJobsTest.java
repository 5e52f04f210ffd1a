package com.beldazo.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.audioplayer.MyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 5's transport jobs, through the player binder as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {
  private PlayerTestHost host;
  private IAudioPlayer p;
  private File dir;
  private final File[] tracks = new File[3];

  @Before
  public void setUp() {
    host = PlayerTestHost.start();
    p = host.binder;
    dir = PlayerTestHost.musicDir("album");
    for (int i = 0; i < tracks.length; i++) {
      tracks[i] = PlayerTestHost.toneWav(dir, "t" + i + ".wav", 0.6, 44100, 2, 440 + 110 * i);
    }
  }

  @After
  public void tearDown() {
    host.stop();
  }

  private int pos() throws Exception {
    return p.getPlayState();
  }

  @Test
  public void loadsFolderPlaylistAndSingleFile() throws Exception {
    host.addToMediaStore(tracks[1], "Tone B", "Artist", "Album", null, 2, 600);
    assertEquals(1, p.openSourceWithHeader(dir.getPath(), tracks[1].getPath()));
    assertEquals(3, p.getAudioBufferSize());
    assertEquals(1, p.getSpeed());
    assertEquals(dir.getPath() + "/", p.getCodecName());
    assertTrue(p.isTrackSupported(1));
    assertEquals("Tone B", p.getTitle());
    assertEquals("Artist - Album", p.getEncoding());
    assertEquals(600, p.getProgress());
    assertEquals(0, pos());

    try (FileWriter w = new FileWriter(new File(MyApp.getPlaylistsDir(), "mix.m3u8"))) {
      w.write(tracks[2].getPath() + "\n" + tracks[0].getPath() + "\n");
    }
    assertEquals(1, p.openSourceWithOffset("mix", 2, tracks[0].getPath()));
    assertEquals(2, p.getAudioBufferSize());
    assertEquals(tracks[2].getPath(), p.getEffectName(0));
    assertTrue(p.isTrackSupported(0));
    assertEquals("t2.wav", p.getGenre());
    assertEquals(600, p.getProgress(), 5);

    p.dispose();
    p.setSource(tracks[0].getPath());
    p.setSource(new File(dir, "cover.jpg").getPath());
    assertEquals(1, p.getAudioBufferSize());
    assertTrue(p.isTrackSupported(0));
    assertEquals(tracks[0].getPath(), p.getFormat());
  }

  @Test
  public void playPauseResumeAndStop() throws Exception {
    int[] bytes = new int[1];
    ShadowAudioTrack.addAudioDataListener((track, data, format) -> bytes[0] += data.length);
    File longTone = PlayerTestHost.toneWav(PlayerTestHost.musicDir("long"), "long.wav", 4.0, 44100, 2, 330);
    p.openSourceWithHeader(longTone.getParent(), longTone.getPath());
    p.prefetch();
    host.waitFor(() -> p.isEnded() && pos() > 150, 3000);
    assertTrue(bytes[0] > 0);
    p.pause();
    host.waitFor(() -> !p.isEnded(), 2000);
    host.idle(200);
    int paused = pos();
    host.idle(300);
    assertEquals(paused, pos());
    p.prefetch();
    host.waitFor(() -> p.isEnded() && pos() > paused, 3000);
    p.play();
    host.waitFor(() -> !p.isEnded() && pos() == 0, 2000);
  }

  @Test
  public void seeksWhilePausedAndWhilePlaying() throws Exception {
    File longTone = PlayerTestHost.toneWav(PlayerTestHost.musicDir("long"), "long.wav", 4.0, 44100, 2, 330);
    p.isTrackSupported(p.openSourceWithHeader(longTone.getParent(), longTone.getPath()));
    p.seekTo(400);
    host.idle(100);
    assertEquals(400, pos());
    p.prefetch();
    host.waitFor(() -> p.isEnded() && pos() > 400, 2000);
    p.seekTo(3000);
    host.waitFor(() -> pos() >= 3000, 1000);
    assertTrue(p.isEnded());
  }

  @Test
  public void nextAndPreviousWrapAround() throws Exception {
    p.openSourceWithHeader(dir.getPath(), tracks[0].getPath());
    p.isTrackSupported(0);
    p.updateState();
    host.waitFor(() -> p.getBufferCountValue() == 1, 2000);
    p.refresh();
    host.waitFor(() -> p.getBufferCountValue() == 0, 2000);
    p.refresh();
    host.waitFor(() -> p.getBufferCountValue() == 2, 2000);
    p.updateState();
    host.waitFor(() -> p.getBufferCountValue() == 0, 2000);
    assertFalse(p.isEnded());
  }

  /** Mode 1 opens the next track, 2 plays on and stops at the list's end, 3 repeats, 4 loops. */
  @Test
  public void playModesAtTheEndOfATrack() throws Exception {
    p.openSourceWithHeader(dir.getPath(), tracks[0].getPath());
    p.resume();
    assertEquals(1, p.getEqualizerBandCount());
    p.isEffectActive(0);
    host.waitFor(() -> p.getBufferCountValue() == 1 && !p.isEnded(), 4000);

    p.skipNext();
    p.isEffectActive(1);
    host.waitFor(() -> p.isEnded(), 1000);
    host.waitFor(() -> !p.isEnded(), 4000);
    host.waitFor(() -> p.isEnded(), 1000);
    assertEquals(1, p.getBufferCountValue());

    p.reset();
    p.isEffectActive(2);
    host.waitFor(() -> p.getBufferCountValue() == 0, 4000);
    host.idle(300);
    assertFalse(p.isEnded());

    p.skipPrevious();
    p.isEffectActive(2);
    host.waitFor(() -> p.getBufferCountValue() == 0 && p.isEnded(), 4000);
    assertEquals(4, p.getReadBufferSize());
  }

  @Test
  public void shuffleKeepsTheTracksAndRestoresTheOrder() throws Exception {
    p.openSourceWithHeader(dir.getPath(), tracks[0].getPath());
    p.isTrackSupported(2);
    p.flush();
    assertTrue(p.isEqualizerEnabled());
    List<String> shuffled = new ArrayList<>();
    for (int i = 0; i < 3; i++) {
      shuffled.add(p.getEffectName(i));
    }
    assertTrue(shuffled.containsAll(Arrays.asList(tracks[0].getPath(), tracks[1].getPath(), tracks[2].getPath())));
    // not playing: the first track of the new order is opened
    assertEquals(shuffled.get(0), p.getFormat());
    p.flush();
    assertFalse(p.isEqualizerEnabled());
    assertEquals(tracks[1].getPath(), p.getEffectName(1));
    assertEquals(p.getFormat(), p.getEffectName(p.getBufferCountValue()));
  }

  @Test
  public void deletingFilesWhileShuffledKeepsTheCurrentTrackCurrent() throws Exception {
    File d = PlayerTestHost.musicDir("del");
    for (int i = 0; i < 6; i++) {
      PlayerTestHost.toneWav(d, "d" + i + ".wav", 0.1, 44100, 2, 440);
    }
    p.openSourceWithHeader(d.getPath(), new File(d, "d0.wav").getPath());
    p.flush();
    String current = p.getFormat();
    for (File f : d.listFiles()) {
      if (!f.getPath().equals(current)) {
        assertTrue(p.hasFeature(f.getPath()));
        assertEquals(current, p.getEffectName(p.getBufferCountValue()));
      }
    }
  }

  @Test
  public void abRepeatLoopsBetweenThePointsUntilCleared() throws Exception {
    File longTone = PlayerTestHost.toneWav(PlayerTestHost.musicDir("long"), "long.wav", 4.0, 44100, 2, 330);
    p.isTrackSupported(p.openSourceWithHeader(longTone.getParent(), longTone.getPath()));
    p.setStreamType(800);
    assertEquals(10, p.getEqualizerBandCount());
    p.setReadBufferSize(500);
    assertEquals(p.getReadBufferSize(), p.getEqualizerBandCount());
    p.setStreamType(300);
    p.setReadBufferSize(900);
    assertEquals(11, p.getEqualizerBandCount());
    p.prefetch();
    host.waitFor(() -> pos() > 700, 3000);
    host.waitFor(() -> pos() < 700, 2000);
    assertTrue(p.isEnded());
    p.clearQueue();
    assertEquals(p.getReadBufferSize(), p.getEqualizerBandCount());
    assertEquals(0, p.getChannels() + p.getChannelMask());
  }
}
