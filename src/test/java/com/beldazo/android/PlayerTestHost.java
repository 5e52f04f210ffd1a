/*
 * The constructor sets up each host once, in order: the provider, the unbindable licence action,
 * then each service created and its onBind result registered for its implicit intent. install
 * returns right after that, while start also waits for the player to open. idle and waitFor
 * advance the main looper in 10 ms steps with real sleeps in between, and stop destroys both
 * services. The static helpers make folders and 16-bit tone files for addToMediaStore to enter.
 */
package com.beldazo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.service.AudioPlaybackService;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlaybackService;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.stubs.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Does the host's part as Android would: the media store stand-in answers "media", the unlock app
 * is not installed (its licence action can't be bound), and the program's two services are created
 * and answer their bind intents. Audio output, service binding and the package manager are the
 * host shadows named in robolectric.properties.
 */
public final class PlayerTestHost {
  /**
   * Binding with this action is refused, since the constructor declares it unbindable.
   */
  public static final String LICENCE_ACTION = "com.beldazo.android.audioplayer.unlock.ILicenseCheckService";

  public final Application app = RuntimeEnvironment.getApplication();
  public final ServiceController<AudioPlaybackService> playbackController;
  public final ServiceController<AudioPlayer> playerController;
  /** The player service's binder, as the screens get it. */
  public final IAudioPlayer binder;

  private PlayerTestHost() {
    // Registered before either service is created, so the provider answers under "media" from the
    // first query on.
    Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    ShadowApplication shadowApp = shadowOf(app);
    shadowApp.declareActionUnbindable(LICENCE_ACTION);
    // create() runs onCreate. The bind intent is implicit, with the interface's class name as its
    // action, which HostContextImpl lets through at this target SDK.
    playbackController = Robolectric.buildService(AudioPlaybackService.class).create();
    Intent playbackIntent = new Intent(IAudioPlaybackService.class.getName());
    shadowApp.setComponentNameAndServiceForBindServiceForIntent(playbackIntent,
        new ComponentName(app, AudioPlaybackService.class), playbackController.get().onBind(playbackIntent));
    playerController = Robolectric.buildService(AudioPlayer.class).create();
    Intent playerIntent = new Intent(IAudioPlayer.class.getName());
    // One binder object is kept here and also registered below, so a test using binder and a
    // screen binding by intent reach the same service.
    binder = (IAudioPlayer) playerController.get().onBind(playerIntent);
    shadowApp.setComponentNameAndServiceForBindServiceForIntent(playerIntent,
        new ComponentName(app, AudioPlayer.class), binder.asBinder());
  }

  /** The host with both services created; nothing has run on the main looper yet. */
  public static PlayerTestHost install() {
    return new PlayerTestHost();
  }

  /** install(), then runs the main looper until the player service has opened (settings loaded). */
  public static PlayerTestHost start() {
    PlayerTestHost host = new PlayerTestHost();
    // Fails with AssertionError if the player is not open within 5 s of real time.
    host.waitFor(() -> host.binder.isOpen(), 5000);
    host.idle(300);
    return host;
  }

  public AudioPlayer player() {
    return playerController.get();
  }

  /**
   * Lets the service's workers finish, then destroys the player service and the playback service,
   * as Android does when the last client leaves.
   */
  public void stop() {
    // The player service is destroyed before the playback service; the last 50 ms runs whatever
    // their destruction posted to the main looper.
    idle(700);
    playerController.destroy();
    playbackController.destroy();
    idle(50);
  }

  /**
   * Turns any exception a condition throws, such as one from a binder call, into an AssertionError
   * that carries it as the cause.
   */
  private static boolean holds(Condition condition) {
    try {
      return condition.holds();
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** Runs the main looper for about ms milliseconds of clock, in real time (the workers are threads). */
  public void idle(long ms) {
    // At least one step runs even for ms 0. Each step moves the looper clock 10 ms and sleeps 10
    // ms, so idle(300) takes about 30 steps.
    long end = System.currentTimeMillis() + ms;
    do {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      sleep(10);
    } while (System.currentTimeMillis() < end);
  }

  /** A condition a test waits for; it may call the binder. */
  public interface Condition {
    boolean holds() throws Exception;
  }

  /** Runs the main looper until condition holds; fails after timeoutMs. */
  public void waitFor(Condition condition, long timeoutMs) {
    long end = System.currentTimeMillis() + timeoutMs;
    // A condition that is already true returns at once without running the looper; otherwise each
    // retry runs one idle step.
    while (!holds(condition)) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("condition not reached in " + timeoutMs + " ms");
      }
      idle(10);
    }
  }

  /** A folder under the storage root (made if missing). */
  public static File musicDir(String name) {
    File dir = new File(MyApp.getStorageRoot(), name);
    dir.mkdirs();
    return dir;
  }

  /** Writes a 16-bit PCM wav file of a sine tone: seconds long, at rate Hz, with channels channels. */
  public static File toneWav(File dir, String name, double seconds, int rate, int channels, double hz) {
    File file = new File(dir, name);
    // The int cast drops a partial frame. For example, 0.5 s at 8000 Hz mono gives 4000 frames of
    // 2 bytes each, which is 8000 data bytes.
    int frames = (int) (seconds * rate);
    int dataBytes = frames * channels * 2;
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
      out.writeBytes("RIFF");
      // WAV numbers are little-endian and DataOutputStream writes big-endian, hence every
      // reverseBytes. The RIFF size counts the 36 header bytes after this field plus the data:
      // 8036 in the example above.
      out.writeInt(Integer.reverseBytes(36 + dataBytes));
      out.writeBytes("WAVEfmt ");
      out.writeInt(Integer.reverseBytes(16));
      out.writeShort(Short.reverseBytes((short) 1));
      out.writeShort(Short.reverseBytes((short) channels));
      out.writeInt(Integer.reverseBytes(rate));
      // Byte rate and block align follow from 2 bytes per sample: 16000 and 2 at 8000 Hz mono.
      out.writeInt(Integer.reverseBytes(rate * channels * 2));
      out.writeShort(Short.reverseBytes((short) (channels * 2)));
      out.writeShort(Short.reverseBytes((short) 16));
      out.writeBytes("data");
      out.writeInt(Integer.reverseBytes(dataBytes));
      for (int i = 0; i < frames; i++) {
        // An amplitude of 12000 stays inside the 16-bit range, and each frame repeats the sample
        // on every channel.
        short s = (short) (Math.sin(2 * Math.PI * hz * i / rate) * 12000);
        for (int c = 0; c < channels; c++) {
          out.writeShort(Short.reverseBytes(s));
        }
      }
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    return file;
  }

  /** Enters a file in the media store stand-in, as the media scanner would. */
  public void addToMediaStore(File file, String title, String artist, String album, String genre, int track, long durationMs) {
    MediaStoreProvider.addTrack(app.getContentResolver(), file.getPath(), title, artist, album, genre, track, durationMs);
  }

  static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      // Keeps the interrupt flag set for the caller; the sleep just ends early.
      Thread.currentThread().interrupt();
    }
  }
}
