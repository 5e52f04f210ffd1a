/*
 * Two Robolectric shadows that answer the device queries the effect screens make; a test turns
 * them on with @Config(shadows = ...), as EffectsActivityTest does.
 */
package com.beldazo.android.audioplayer;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowVisualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * Host part for the effect screens: what a device's audio effects report and Robolectric's shadows
 * leave out (the equalizer's level range, band centres and one built-in preset; the visualizer's
 * capture limits).
 */
public final class DeviceEffects {
  private DeviceEffects() {
  }

  /** Equalizer of a device: 5 bands of -15..+15 dB, one preset "Flat". */
  @Implements(Equalizer.class)
  public static class DeviceEqualizer extends ShadowEqualizer {
    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
      // Reading a duplicate in native order leaves the caller's buffer position and order alone.
      // The first int is the parameter id, and the second is a band index where one applies.
      ByteBuffer p = param.duplicate().order(ByteOrder.nativeOrder());
      switch (p.getInt(0)) {
        case Equalizer.PARAM_LEVEL_RANGE:
          // Values are in millibels: -1500..1500 is -15..+15 dB.
          return wrap(AudioEffect.concatArrays(AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500)));
        case Equalizer.PARAM_CENTER_FREQ:
          // Values are in milliHertz, four times higher per band: 60 Hz, 240 Hz, 960 Hz, 3.84 kHz
          // and 15.36 kHz for bands 0 to 4.
          return wrap(AudioEffect.intToByteArray(60000 << (2 * p.getInt(4))));
        case Equalizer.PARAM_BAND_LEVEL:
          return wrap(AudioEffect.shortToByteArray((short) 0));
        case Equalizer.PARAM_GET_NUM_OF_PRESETS:
          return wrap(AudioEffect.shortToByteArray((short) 1));
        case Equalizer.PARAM_GET_PRESET_NAME:
          // The name is NUL-terminated.
          return wrap("Flat\0".getBytes());
        default:
          // Every other parameter is left to ShadowEqualizer.
          return super.getDefaultParameter(param);
      }
    }

    private static Optional<ByteBuffer> wrap(byte[] value) {
      return Optional.of(ByteBuffer.wrap(value));
    }
  }

  /** Visualizer of a device: capture sizes 128..1024, at most 20 captures a second. */
  @Implements(Visualizer.class)
  public static class DeviceVisualizer extends ShadowVisualizer {
    @Implementation
    protected static int[] getCaptureSizeRange() {
      return new int[] {128, 1024};
    }

    @Implementation
    protected static int getMaxCaptureRate() {
      // Visualizer rates are in milliHertz.
      return 20000;
    }
  }
}
