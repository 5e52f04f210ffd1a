/*
 * Covers the player's external inputs: headset button presses sent as ordered media-button
 * broadcasts, an audio file opened from another app through an ACTION_VIEW intent, and headphone
 * unplug and plug broadcasts. It also covers the broadcasts the service sends about the current
 * track. setUp makes two 4 s tones with MediaStore metadata and opens the first one in its folder.
 */
package com.beldazo.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;

import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.audioplayer.IntentReceiverActivity;
import com.beldazo.android.audioplayer.PlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Issue 14's media button, headset and broadcast jobs, and opening a file from another app. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
  private PlayerTestHost host;
  private IAudioPlayer p;
  private final File[] tones = new File[2];

  @Before
  public void setUp() throws Exception {
    host = PlayerTestHost.start();
    p = host.binder;
    for (int i = 0; i < 2; i++) {
      tones[i] = PlayerTestHost.toneWav(PlayerTestHost.musicDir("rx"), "t" + i + ".wav", 4.0, 44100, 2, 440 + 110 * i);
      host.addToMediaStore(tones[i], "Tone " + i, "Artist", "Album", null, i + 1, 4000);
    }
    // The track is opened but not playing, so the first headset press can be seen to start
    // playback.
    p.openTrack(p.loadFolder(tones[0].getParent(), tones[0].getPath()));
  }

  @After
  public void tearDown() {
    host.stop();
  }

  private void press(int times) {
    for (int i = 0; i < times; i++) {
      // Each press is a lone ACTION_DOWN of the headset hook key. Idling 20 ms between presses
      // keeps them close enough to count as one multi-press.
      host.app.sendOrderedBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
          .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)), null);
      host.idle(20);
    }
  }

  @Test
  public void headsetButtonPressesToggleGoNextAndGoBack() throws Exception {
    // With both flags on, the test expects one press to toggle play, two to go to the next track
    // and three to go back.
    p.setHeadsetButtons(true, true);
    press(1);
    host.waitFor(() -> p.isPlaying(), 3000);
    press(2);
    host.waitFor(() -> p.getCurrentIndex() == 1 && p.isPlaying(), 3000);
    press(3);
    host.waitFor(() -> p.getCurrentIndex() == 0 && p.isPlaying(), 3000);
    press(1);
    host.waitFor(() -> !p.isPlaying(), 3000);
  }

  @Test
  public void anAudioFileHandedOverByAnotherAppPlaysInItsFolder() throws Exception {
    Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(tones[1]), "audio/x-wav");
    // The VIEW intent with a file URI and WAV type must resolve, through the manifest, to
    // IntentReceiverActivity.
    ResolveInfo handler = host.app.getPackageManager().resolveActivity(view, 0);
    assertEquals(IntentReceiverActivity.class.getName(), handler.activityInfo.name);
    // The resolved activity is started with the VIEW intent, as if handed over from another app.
    Activity a = Robolectric.buildActivity(Class.forName(handler.activityInfo.name).asSubclass(Activity.class), view).setup().get();
    // The activity hands the file to the service and finishes itself, and the file then plays in
    // its own folder.
    host.waitFor(() -> a.isFinishing() && p.isPlaying(), 3000);
    assertEquals(tones[1].getPath(), p.getCurrentPath());
    assertEquals(PlayerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void unplugPausesPlugResumesAndTheTrackIsBroadcast() throws Exception {
    // Keeps the most recent intent for each action, so three entries means all three broadcasts
    // were sent.
    Map<String, Intent> sent = new HashMap<>();
    IntentFilter filter = new IntentFilter("com.beldazo.android.service.metachanged");
    filter.addAction("com.beldazo.android.service.playstatechanged");
    filter.addAction("com.adam.aslfms.notify.playstatechanged");
    host.app.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        sent.put(intent.getAction(), intent);
      }
    }, filter);
    // A scrobbler setting is made so that the third, scrobbler broadcast is sent too.
    p.setScrobbler("1");
    p.setResumeOnPlug(true);
    p.openTrack(1);
    p.play();
    host.waitFor(() -> p.isPlaying() && sent.size() == 3, 3000);
    Intent meta = sent.get("com.beldazo.android.service.metachanged");
    // The track broadcast carries the MediaStore fields, with the duration in milliseconds.
    assertEquals("Tone 1 Artist Album 4000", meta.getStringExtra("track") + " " + meta.getStringExtra("artist")
        + " " + meta.getStringExtra("album") + " " + meta.getLongExtra("duration", 0));
    assertTrue(sent.get("com.beldazo.android.service.playstatechanged").getBooleanExtra("playing", false));
    Intent scrobble = sent.get("com.adam.aslfms.notify.playstatechanged");
    // The scrobbler broadcast has no album and gives the duration as an int of 4 for the 4000 ms
    // track, which is whole seconds.
    assertEquals("Tone 1 Artist 4", scrobble.getStringExtra("track") + " " + scrobble.getStringExtra("artist")
        + " " + scrobble.getIntExtra("duration", 0));

    // The noisy broadcast, sent when output is about to move to the speaker, pauses playback.
    host.app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    host.waitFor(() -> !p.isPlaying(), 3000);
    // Waits after the pause before the plug event arrives.
    host.idle(700);
    // A plug with state 1 resumes playback because resume on plug was turned on above.
    host.app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
    host.waitFor(() -> p.isPlaying(), 3000);
  }
}
