/*
 * Runs the player service inside a fresh PlayerTestHost for each test and drives it only through
 * the IAudioPlayer binder. The tests cover settings and position surviving a restart, the wake
 * lock and late saves after destruction, the sleep timer, audio focus and phone calls, callbacks,
 * and the empty-folder and bad-file paths. Tests that stop the host must start a new one before
 * returning, because tearDown always stops whatever host is current. Recorder turns every callback
 * into a short string, so assertions can search one shared list.
 */
package com.beldazo.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.RealtimeAudioTrack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Issue 5's service jobs: saved state, sleep timer, focus and calls, callbacks, error paths. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStateTest {
  /**
   * Replaced whenever a test restarts the service; p must be refreshed from the new host's binder
   * at the same time.
   */
  private PlayerTestHost host;
  private IAudioPlayer p;
  private File tone;

  @Before
  public void setUp() {
    host = PlayerTestHost.start();
    p = host.binder;
    // The tone gets a folder of its own, so loadFolder on its parent finds only this one track.
    tone = PlayerTestHost.toneWav(PlayerTestHost.musicDir("state"), "tone.wav", 3.0, 44100, 2, 440);
  }

  @After
  public void tearDown() {
    host.stop();
  }

  private void playTone() throws Exception {
    // loadFolder returns the index of the given path inside the folder list, and openTrack opens
    // that entry.
    p.openTrack(p.loadFolder(tone.getParent(), tone.getPath()));
    p.play();
    // Waiting for more than 100 ms of progress, not just the play flag, makes sure audio has
    // really started before a test pauses, ducks or reads the position.
    host.waitFor(() -> p.isPlaying() && p.getPosition() > 100, 3000);
  }

  private float gain() {
    // Reads the shadowed output track, so it throws if the engine has no AudioTrack yet; callers
    // wait for audioTrack to be non-null first.
    RealtimeAudioTrack out = Shadow.extract(host.playbackController.get().engine.audioTrack);
    return out.leftGain;
  }

  @Test
  public void settingsAndPositionAreRestoredWhenTheServiceStartsAgain() throws Exception {
    // Everything is set before playback starts, so the saved state holds these values together
    // with the track and position.
    p.setTempo(1.25f);
    p.setPitch(2f);
    p.setPlayModeRepeatOne();
    p.setVolume(0.5f, 0.75f);
    playTone();
    p.pause();
    host.waitFor(() -> !p.isPlaying(), 2000);
    // Lets pending work on the host run before the position is read and the service is stopped.
    host.idle(700);
    int saved = p.getPosition();
    host.stop();

    host = PlayerTestHost.start();
    p = host.binder;
    assertEquals(1.25f, p.getCurrentTempo(), 0f);
    assertEquals(2f, p.getCurrentPitch(), 0f);
    // setPlayModeRepeatOne is read back as mode 3.
    assertEquals(3, p.getPlayMode());
    assertEquals(0.5f, p.getLeftVolume(), 0f);
    assertEquals(tone.getPath(), p.getCurrentPath());
    // The restored position can arrive later than the other settings, so this waits for it instead
    // of asserting at once.
    host.waitFor(() -> p.getPosition() == saved, 2000);
  }

  @Test
  public void destroyedWhilePlayingReleasesTheWakeLockAndSkipsLaterSaves() throws Exception {
    playTone();
    // Playback is expected to hold a wake lock, and the newest lock ShadowPowerManager recorded is
    // taken to be that one.
    PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
    assertTrue(lock.isHeld());
    // The reference is kept before stop so the static save can be called on a player whose service
    // is already destroyed.
    AudioPlayer player = host.player();
    host.stop();
    assertFalse(lock.isHeld());
    AudioPlayer.savePosition(player, 0, false); // a worker's save that runs after onDestroy
    // Restarted only so tearDown has a live host to stop; the test passes as long as the late save
    // did not throw.
    host = PlayerTestHost.start();
  }

  /** SleepTimerTask is what the timer runs when the set minutes are over. */
  @Test
  public void sleepTimerStopsPlayback() throws Exception {
    p.setSleepTimer(30);
    // 30 minutes gives 30 × 60000 = 1,800,000 ms between the timer's start and end.
    assertEquals(30 * 60000L, p.getSleepTimerEnd() - p.getSleepTimerStart());
    playTone();
    // Runs the task at once instead of waiting the full half hour for the timer to fire it.
    new SleepTimerTask((PlayerServiceStub) host.player().playerBinder).run();
    host.waitFor(() -> !p.isPlaying(), 2000);
    // Once the timer has fired, its start time reads 0 again.
    assertEquals(0L, p.getSleepTimerStart());
    p.setSleepTimer(0);
    // A value of 0 cancels the timer and drops the timer object.
    assertEquals(null, host.player().sleepTimer);
  }

  @Test
  public void focusLossDucksAndPausesAndPhoneCallsPauseAndResume() throws Exception {
    playTone();
    ShadowAudioManager audio = shadowOf((AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE));
    // The focus request may be made after play returns, so this waits for it before reading its
    // listener.
    host.waitFor(() -> audio.getLastAudioFocusRequest() != null, 2000);
    AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
    focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
    // Ducking lowers the output gain to 0.2 but does not pause playback.
    assertEquals(0.2f, gain(), 0.001f);
    focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
    host.waitFor(() -> !p.isPlaying(), 2000);
    focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
    // gain() needs a live audioTrack, so the wait covers both playback and the track.
    host.waitFor(() -> p.isPlaying() && host.playbackController.get().engine.audioTrack != null, 2000);
    assertEquals(1f, gain(), 0f);

    TelephonyManager tm = (TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
    host.waitFor(() -> !p.isPlaying(), 2000);
    // Gives the pause time to settle before the call ends and playback is expected to resume on
    // its own.
    host.idle(700);
    shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
    host.waitFor(() -> p.isPlaying(), 2000);
  }

  @Test
  public void callbacksHearPlayStatePositionTrackModeAndShuffle() throws Exception {
    // Synchronized because callbacks may be added from a thread other than the test thread.
    List<String> heard = Collections.synchronizedList(new ArrayList<>());
    p.registerCallback(new Recorder(heard));
    playTone();
    p.cyclePlayMode();
    p.toggleShuffle();
    host.idle(300);
    // From Recorder's slots: 2:true means playing, 3 means meta changed, 4 means mode changed, 5
    // means shuffle changed and 6 means the playlist source changed; the message shows everything
    // heard.
    assertTrue(heard.toString(), heard.containsAll(List.of("2:true", "3", "4", "5", "6")));
    // At least one position update must carry a value other than zero.
    assertTrue(heard.stream().anyMatch(e -> e.startsWith("1:") && !e.equals("1:0")));
    // Slot 8 is onMessage, whatever the text.
    assertTrue(heard.stream().anyMatch(e -> e.startsWith("8:")));
  }

  @Test
  public void undecodableFileAndFolderWithoutAudioEndInTheErrorPath() throws Exception {
    List<String> heard = Collections.synchronizedList(new ArrayList<>());
    p.registerCallback(new Recorder(heard));
    File empty = PlayerTestHost.musicDir("empty");
    // A folder with no audio gives -1 instead of a track index and leaves the list empty.
    assertEquals(-1, p.loadFolder(empty.getPath(), ""));
    assertEquals(0, p.getTrackCount());
    p.play();
    host.idle(300);
    // 12 is onPlaylistEmpty, sent when play is asked for with nothing loaded.
    assertTrue(heard.contains("12"));
    assertFalse(p.isPlaying());

    File bad = new File(PlayerTestHost.musicDir("bad"), "bad.mp3");
    try (FileOutputStream out = new FileOutputStream(bad)) {
      out.write("not audio at all".getBytes());
    }
    // The file is still listed, so loadFolder finds it, but openTrack reports false because it
    // cannot be decoded.
    assertFalse(p.openTrack(p.loadFolder(bad.getParent(), bad.getPath())));
    p.play();
    host.idle(300);
    assertFalse(p.isPlaying());
    // The expected message is whatever text the app's resources hold for that id, prefixed with
    // Recorder's slot 8.
    assertTrue(heard.contains("8:" + host.app.getString(2131230942)));
  }

  /** Records each callback as "slot" or "slot:value". */
  private static final class Recorder extends AudioCallback {
    /**
     * Shared with the test, which searches it by content; the order of entries is never checked.
     */
    private final List<String> heard;

    Recorder(List<String> heard) {
      this.heard = heard;
    }

    @Override public void onPositionChanged(int value) { heard.add("1:" + value); }
    @Override public void onPlayStateChanged(boolean state) { heard.add("2:" + state); }
    @Override public void onMetaChanged() { heard.add("3"); }
    @Override public void onModeChanged() { heard.add("4"); }
    @Override public void onShuffleChanged() { heard.add("5"); }
    @Override public void onPlaylistSourceChanged() { heard.add("6"); }
    @Override public void onPosition(int value) { heard.add("7:" + value); }
    @Override public void onMessage(String text) { heard.add("8:" + text); }
    @Override public void onTempoChanged() { heard.add("9"); }
    @Override public void onPitchChanged() { heard.add("10"); }
    @Override public void onInvalidMedia() { heard.add("11"); }
    @Override public void onPlaylistEmpty() { heard.add("12"); }
    @Override public void onBufferReady() { heard.add("13"); }
    @Override public void onDownloadComplete() { heard.add("14"); }
    @Override public void onDataUnreadable() { heard.add("15"); }
    @Override public void onReadComplete() { heard.add("16"); }
    @Override public void onLoadMilestone(int value, int arg) { heard.add("17:" + value + "," + arg); }
  }
}
