/*
 * Checks that tempo, pitch, the speech setting, the vocal remover, trial speed limits, volume and
 * effects really change what playback produces. A ShadowAudioTrack listener copies every buffer
 * written to any AudioTrack into pcm, and playToEnd turns one full play into 16-bit samples. Tempo
 * is judged by the number of samples and pitch by sign changes per sample. Volume is read from the
 * RealtimeAudioTrack shadow, and effects from the effect objects ShadowAudioEffect records.
 */
package com.beldazo.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;

import com.beldazo.android.PlayerTestHost;
import com.beldazo.android.RealtimeAudioTrack;
import com.beldazo.android.util.PackageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** Issue 5's sound jobs: tempo, pitch, speech/music, vocal remover, limits, volume, effects. */
@RunWith(RobolectricTestRunner.class)
public class SoundSettingsTest {
  private PlayerTestHost host;
  private IAudioPlayer p;
  private File tone;
  /**
   * Collects output across plays; each play clears it first so it holds only that play's samples.
   */
  private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

  @Before
  public void setUp() {
    host = PlayerTestHost.start();
    p = host.binder;
    tone = PlayerTestHost.toneWav(PlayerTestHost.musicDir("tone"), "tone.wav", 1.0, 44100, 2, 441);
    // Registered once per test, so every buffer the engine writes lands in pcm.
    ShadowAudioTrack.addAudioDataListener((track, data, format) -> pcm.write(data, 0, data.length));
  }

  @After
  public void tearDown() {
    host.stop();
  }

  /** Plays the tone to its end and returns the 16-bit samples that reached the AudioTrack. */
  private short[] playToEnd() throws Exception {
    pcm.reset();
    p.playTrack(0);
    // Both conditions are needed: the flag alone is already false before the first buffer is
    // written.
    host.waitFor(() -> pcm.size() > 0 && !p.isPlaying(), 6000);
    host.idle(300); // the end of the list reopens its first track
    byte[] b = pcm.toByteArray();
    // A trailing odd byte is dropped by the integer division.
    short[] s = new short[b.length / 2];
    for (int i = 0; i < s.length; i++) {
      // Little-endian: the low byte is masked to stop sign extension and the high byte keeps its
      // sign, so bytes 0x34,0x12 give 4660 and 0x00,0xFF give -256.
      s[i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
    }
    return s;
  }

  /**
   * Counts sign changes between every second sample, which in interleaved two-channel output
   * follows one channel; zero counts as non-negative.
   */
  private static int zeroCrossings(short[] s) {
    int n = 0;
    for (int i = 2; i < s.length; i += 2) {
      if ((s[i - 2] < 0) != (s[i] < 0)) {
        n++;
      }
    }
    return n;
  }

  @Test
  public void tempoTwoHalvesTheOutputAndPitchRaisesTheTone() throws Exception {
    p.loadFolder(tone.getParent(), tone.getPath());
    p.setPlayModeSingle(); // mode 1: the list's end reopens its first track without playing it
    short[] normal = playToEnd();
    p.setTempo(2.0f);
    assertEquals(2.0f, p.getCurrentTempo(), 0f);
    short[] fast = playToEnd();
    // Tempo 2 should give about half the samples, so the ratio must lie between 0.4 and 0.6.
    double ratio = (double) fast.length / normal.length;
    assertTrue("ratio " + ratio, ratio > 0.4 && ratio < 0.6);
    p.resetSoundSettings(); // reset: the open track goes back to the normal tempo
    pcm.reset();
    p.play();
    host.waitFor(() -> pcm.size() > 0 && !p.isPlaying(), 6000);
    // pcm.size()/2 is the sample count, so after the reset this play should be about as long as
    // the normal one.
    assertEquals(1.0, pcm.size() / 2.0 / normal.length, 0.1);
    p.setTempo(1.0f);
    p.setPitch(6.0f);
    short[] high = playToEnd();
    // Dividing crossings by length cancels any length difference; a rise of 6 semitones should
    // multiply the frequency by 2^(6/12) ≈ 1.414.
    double rise = (double) zeroCrossings(high) / high.length / ((double) zeroCrossings(normal) / normal.length);
    assertEquals(Math.pow(2, 0.5), rise, 0.1);
  }

  @Test
  public void speechSettingAndVocalRemover() throws Exception {
    p.loadFolder(tone.getParent(), tone.getPath());
    p.setPlayModeSingle();
    p.enableSpeechSetting();
    assertTrue(p.isSpeechSettingEnabled());
    p.setVocalRemover(true);
    assertTrue(p.isVocalRemoverEnabled());
    short[] removed = playToEnd();
    assertTrue(removed.length > 0);
    // With the vocal remover on, this tone must come out completely silent.
    for (short s : removed) {
      assertEquals(0, s);
    }
    p.disableSpeechSetting();
    p.setVocalRemover(false);
    assertFalse(p.isSpeechSettingEnabled() || p.isVocalRemoverEnabled());
    short[] kept = playToEnd();
    // More than 500 sign changes shows that the tone is audible again.
    assertTrue(zeroCrossings(kept) > 500);
  }

  /** No unlock app: the trial ranges apply, narrower after the third day since install. */
  @Test
  public void speedAndPitchLimitsFollowTheTrial() throws Exception {
    // The requested 5.0 is clamped to the trial maximum of 4.0.
    p.setTempo(5.0f);
    assertEquals(4.0f, p.getGain(), 0f);
    assertEquals(4.0f, p.getCurrentTempo(), 0f);
    assertEquals(0.25f, p.getRate(), 0f);
    assertEquals(6.0f, p.getPitch(), 0f);
    assertEquals(-6.0f, p.getTempo(), 0f);
    // Turning on the extended range does not widen the limit while no unlock app is installed.
    p.setExtendedSpeedRange(true);
    assertEquals(4.0f, p.getGain(), 0f);
    // Pretends the install was four days ago; the finally block puts 0 back so other tests see the
    // default again.
    ReflectionHelpers.setStaticField(PackageUtil.class, "firstInstall", System.currentTimeMillis() - 4 * 86400000L);
    try {
      assertEquals(1.5f, p.getGain(), 0f);
      // The tempo stored earlier as 4.0 now reads 1.5, so the current value follows the narrower
      // range too.
      assertEquals(1.5f, p.getCurrentTempo(), 0f);
      assertEquals(0.75f, p.getRate(), 0f);
      assertEquals(1.0f, p.getPitch(), 0f);
      assertEquals(-1.0f, p.getTempo(), 0f);
      assertFalse(host.player().licensed);
    } finally {
      ReflectionHelpers.setStaticField(PackageUtil.class, "firstInstall", 0L);
    }
  }

  @Test
  public void volumeAndEffectsReachTheOutput() throws Exception {
    // A three-second tone keeps playback running while the output gains and effects are checked.
    File longTone = PlayerTestHost.toneWav(tone.getParentFile(), "long.wav", 3.0, 44100, 2, 330);
    p.openTrack(p.loadFolder(longTone.getParent(), longTone.getPath()));
    p.setVolume(0.25f, 1.0f);
    p.play();
    // The engine creates its AudioTrack only after play, so the shadow can be extracted only after
    // this wait.
    host.waitFor(() -> host.playbackController.get().engine.audioTrack != null, 3000);
    RealtimeAudioTrack out = Shadow.extract(host.playbackController.get().engine.audioTrack);
    assertEquals(0.25f, out.leftGain, 0f);
    assertEquals(1.0f, out.rightGain, 0f);

    p.setEqualizerEnabled(true);
    p.setEqualizerBandLevel(1, 300);
    p.setBassBoostEnabled(true);
    p.setBassBoostStrength(500);
    p.setReverbEnabled(true);
    p.setReverbPreset(PresetReverb.PRESET_LARGEHALL);
    assertTrue(p.isEqualizerEnabled() && p.isBassBoostEnabled() && p.isReverbEnabled());
    assertEquals(300, p.getEqualizerBandLevel(1));
    // Effect types that are not matched below are skipped without any check.
    for (AudioEffect e : ShadowAudioEffect.getAudioEffects()) {
      if (e instanceof Equalizer) {
        assertTrue(e.getEnabled());
        assertEquals(300, ((Equalizer) e).getBandLevel((short) 1));
      } else if (e instanceof BassBoost) {
        assertTrue(e.getEnabled());
        assertEquals(500, ((BassBoost) e).getRoundedStrength());
      } else if (e instanceof PresetReverb) {
        assertTrue(e.getEnabled());
        assertEquals(PresetReverb.PRESET_LARGEHALL, ((PresetReverb) e).getPreset());
      }
    }
  }
}
