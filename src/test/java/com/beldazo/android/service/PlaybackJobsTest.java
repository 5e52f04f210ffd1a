/*
 * Runs the player's transport through the IAudioPlayer binder of a live service in PlayerTestHost.
 * That means loading folders, playlists and single files, play, pause, stop, seek, next and
 * previous, the four end-of-track modes, shuffle, deleting files while shuffled, and A-B repeat.
 * State changes land asynchronously, so each step waits on a binder condition with a timeout
 * instead of asserting at once. Short tones of 0.6 s keep end-of-track tests fast, and tests that
 * need time to observe playing make their own 4 s tone.
 */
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
  /**
   * Three 0.6 s stereo tones at 440, 550 and 660 Hz, named t0 to t2, so folder order matches the
   * array index.
   */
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
    return p.getPosition();
  }

  @Test
  public void loadsFolderPlaylistAndSingleFile() throws Exception {
    host.addToMediaStore(tracks[1], "Tone B", "Artist", "Album", null, 2, 600);
    // loadFolder returns the index of the given start file in the folder list, here 1. Loading
    // alone does not open the track.
    assertEquals(1, p.loadFolder(dir.getPath(), tracks[1].getPath()));
    assertEquals(3, p.getTrackCount());
    // Source type 1 is a folder, and its source is stored as the path with a trailing "/".
    assertEquals(1, p.getPlaylistSourceType());
    assertEquals(dir.getPath() + "/", p.getPlaylistSource());
    assertTrue(p.openTrack(1));
    assertEquals("Tone B", p.getTitle());
    // Only tracks[1] has MediaStore metadata, which gives its title, "artist - album" line and 600
    // ms duration.
    assertEquals("Artist - Album", p.getSubtitleLine());
    assertEquals(600, p.getDuration());
    assertEquals(0, pos());

    // A playlist file written straight into the app's playlists folder, listing t2 then t0.
    try (FileWriter w = new FileWriter(new File(MyApp.getPlaylistsDir(), "mix.m3u8"))) {
      w.write(tracks[2].getPath() + "\n" + tracks[0].getPath() + "\n");
    }
    // Returns 1 because tracks[0] is the second line of "mix".
    assertEquals(1, p.loadPlaylist("mix", 2, tracks[0].getPath()));
    assertEquals(2, p.getTrackCount());
    assertEquals(tracks[2].getPath(), p.getTrackPathAt(0));
    assertTrue(p.openTrack(0));
    // t2 has no MediaStore row, so its title line falls back to the file name.
    assertEquals("t2.wav", p.getTitleLine());
    // With no stored duration, the length comes from the file itself, 600 ms within 5 ms.
    assertEquals(600, p.getDuration(), 5);

    p.clearPlaylist();
    p.addTrack(tracks[0].getPath());
    // cover.jpg is not audio, so addTrack leaves it out and the count stays 1.
    p.addTrack(new File(dir, "cover.jpg").getPath());
    assertEquals(1, p.getTrackCount());
    assertTrue(p.openTrack(0));
    assertEquals(tracks[0].getPath(), p.getCurrentPath());
  }

  @Test
  public void playPauseResumeAndStop() throws Exception {
    // A one-element array so the listener lambda can add to it. It counts the bytes written to the
    // shadow AudioTrack, which proves audio really reached output.
    int[] bytes = new int[1];
    ShadowAudioTrack.addAudioDataListener((track, data, format) -> bytes[0] += data.length);
    File longTone = PlayerTestHost.toneWav(PlayerTestHost.musicDir("long"), "long.wav", 4.0, 44100, 2, 330);
    p.loadFolder(longTone.getParent(), longTone.getPath());
    p.play();
    host.waitFor(() -> p.isPlaying() && pos() > 150, 3000);
    assertTrue(bytes[0] > 0);
    p.pause();
    host.waitFor(() -> !p.isPlaying(), 2000);
    host.idle(200);
    // Once paused, the position must stay the same over a further 300 ms.
    int paused = pos();
    host.idle(300);
    assertEquals(paused, pos());
    p.play();
    host.waitFor(() -> p.isPlaying() && pos() > paused, 3000);
    p.stop();
    // stop both ends playback and resets the position to 0.
    host.waitFor(() -> !p.isPlaying() && pos() == 0, 2000);
  }

  @Test
  public void seeksWhilePausedAndWhilePlaying() throws Exception {
    File longTone = PlayerTestHost.toneWav(PlayerTestHost.musicDir("long"), "long.wav", 4.0, 44100, 2, 330);
    p.openTrack(p.loadFolder(longTone.getParent(), longTone.getPath()));
    // A seek while paused takes effect without playing.
    p.seekTo(400);
    host.idle(100);
    assertEquals(400, pos());
    p.play();
    host.waitFor(() -> p.isPlaying() && pos() > 400, 2000);
    // A seek while playing moves the position forward and playback continues.
    p.seekTo(3000);
    host.waitFor(() -> pos() >= 3000, 1000);
    assertTrue(p.isPlaying());
  }

  @Test
  public void nextAndPreviousWrapAround() throws Exception {
    p.loadFolder(dir.getPath(), tracks[0].getPath());
    p.openTrack(0);
    // These calls change the track without starting it. From the last track next goes to 0, and
    // from track 0 previous goes to 2.
    p.next();
    host.waitFor(() -> p.getCurrentIndex() == 1, 2000);
    p.previous();
    host.waitFor(() -> p.getCurrentIndex() == 0, 2000);
    p.previous();
    host.waitFor(() -> p.getCurrentIndex() == 2, 2000);
    p.next();
    host.waitFor(() -> p.getCurrentIndex() == 0, 2000);
    assertFalse(p.isPlaying());
  }

  /** Mode 1 opens the next track, 2 plays on and stops at the list's end, 3 repeats, 4 loops. */
  @Test
  public void playModesAtTheEndOfATrack() throws Exception {
    p.loadFolder(dir.getPath(), tracks[0].getPath());
    // Single mode (1): when track 0 ends, track 1 is opened but not played.
    p.setPlayModeSingle();
    assertEquals(1, p.getPlayMode());
    p.playTrack(0);
    host.waitFor(() -> p.getCurrentIndex() == 1 && !p.isPlaying(), 4000);

    p.setPlayModeRepeatOne();
    // Repeat-one: playback stops at the end for a moment, then starts the same track again.
    p.playTrack(1);
    host.waitFor(() -> p.isPlaying(), 1000);
    host.waitFor(() -> !p.isPlaying(), 4000);
    host.waitFor(() -> p.isPlaying(), 1000);
    assertEquals(1, p.getCurrentIndex());

    p.setPlayModeInOrder();
    // In order from the last track: index moves back to 0 and playback stays stopped.
    p.playTrack(2);
    host.waitFor(() -> p.getCurrentIndex() == 0, 4000);
    host.idle(300);
    assertFalse(p.isPlaying());

    p.setPlayModeRepeatAll();
    p.playTrack(2);
    host.waitFor(() -> p.getCurrentIndex() == 0 && p.isPlaying(), 4000);
    // After setting repeat-all, the saved mode is 4, the value the A-B repeat tests restore.
    assertEquals(4, p.getSavedPlayMode());
  }

  @Test
  public void shuffleKeepsTheTracksAndRestoresTheOrder() throws Exception {
    p.loadFolder(dir.getPath(), tracks[0].getPath());
    p.openTrack(2);
    // Shuffle with nothing playing reorders the list and opens its first track.
    p.toggleShuffle();
    assertTrue(p.isShuffleEnabled());
    List<String> shuffled = new ArrayList<>();
    for (int i = 0; i < 3; i++) {
      shuffled.add(p.getTrackPathAt(i));
    }
    assertTrue(shuffled.containsAll(Arrays.asList(tracks[0].getPath(), tracks[1].getPath(), tracks[2].getPath())));
    // not playing: the first track of the new order is opened
    assertEquals(shuffled.get(0), p.getCurrentPath());
    p.toggleShuffle();
    assertFalse(p.isShuffleEnabled());
    // Turning shuffle off puts the folder order back, with t1 at index 1 again.
    assertEquals(tracks[1].getPath(), p.getTrackPathAt(1));
    // The current index is remapped to where the current path sits in the restored order.
    assertEquals(p.getCurrentPath(), p.getTrackPathAt(p.getCurrentIndex()));
  }

  @Test
  public void deletingFilesWhileShuffledKeepsTheCurrentTrackCurrent() throws Exception {
    File d = PlayerTestHost.musicDir("del");
    for (int i = 0; i < 6; i++) {
      // Six 0.1 s tones, so shuffling has enough entries to move the current one away from its
      // folder position.
      PlayerTestHost.toneWav(d, "d" + i + ".wav", 0.1, 44100, 2, 440);
    }
    p.loadFolder(d.getPath(), new File(d, "d0.wav").getPath());
    p.toggleShuffle();
    String current = p.getCurrentPath();
    for (File f : d.listFiles()) {
      if (!f.getPath().equals(current)) {
        assertTrue(p.deleteFile(f.getPath()));
        // After each delete the current index still points at the same file, even though entries
        // before it shift.
        assertEquals(current, p.getTrackPathAt(p.getCurrentIndex()));
      }
    }
  }

  @Test
  public void abRepeatLoopsBetweenThePointsUntilCleared() throws Exception {
    File longTone = PlayerTestHost.toneWav(PlayerTestHost.musicDir("long"), "long.wav", 4.0, 44100, 2, 330);
    p.openTrack(p.loadFolder(longTone.getParent(), longTone.getPath()));
    // Setting only the start puts the player in mode 10.
    p.setAbRepeatStart(800);
    assertEquals(10, p.getPlayMode());
    // An end before the start is refused, the points are dropped, and the saved mode returns.
    p.setAbRepeatEnd(500);
    assertEquals(p.getSavedPlayMode(), p.getPlayMode());
    p.setAbRepeatStart(300);
    p.setAbRepeatEnd(900);
    // With both points valid (300 to 900 ms), mode 11 loops between them.
    assertEquals(11, p.getPlayMode());
    p.play();
    host.waitFor(() -> pos() > 700, 3000);
    // Going past 700 and then back under 700 while still playing shows the jump back to the 300 ms
    // start.
    host.waitFor(() -> pos() < 700, 2000);
    assertTrue(p.isPlaying());
    p.clearAbRepeat();
    assertEquals(p.getSavedPlayMode(), p.getPlayMode());
    // Clearing resets both points to 0 and restores the saved mode.
    assertEquals(0, p.getAbRepeatStart() + p.getAbRepeatEnd());
  }
}
