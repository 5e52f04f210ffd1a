package com.beldazo.android;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The host's audio output, as a device plays it: 16-bit PCM written with write(short[]) reaches
 * ShadowAudioTrack's data listeners, the play head advances with real time at the track's rate while
 * playing, and a blocking write waits while more than the track's buffer is queued ahead of it.
 */
@Implements(AudioTrack.class)
public class RealtimeAudioTrack extends ShadowAudioTrack {
  @RealObject private AudioTrack track;
  private long framesWritten;
  private long framesPlayed;
  private long playStartNanos = -1;

  @Implementation
  protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
    byte[] bytes = new byte[size * 2];
    for (int i = 0; i < size; i++) {
      bytes[2 * i] = (byte) data[offset + i];
      bytes[2 * i + 1] = (byte) (data[offset + i] >> 8);
    }
    native_write_byte(bytes, 0, bytes.length, format, blocking);
    synchronized (this) {
      framesWritten += size / Math.max(1, track.getChannelCount());
    }
    long ahead = Math.max(track.getSampleRate() / 5, 1);
    while (blocking && playStartNanos >= 0 && framesWritten - head() > ahead) {
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        break;
      }
    }
    return size;
  }

  private synchronized long head() {
    long played = framesPlayed;
    if (playStartNanos >= 0) {
      played += (System.nanoTime() - playStartNanos) * track.getSampleRate() / 1_000_000_000L;
    }
    return Math.min(played, framesWritten);
  }

  @Override
  @Implementation
  protected int getPlaybackHeadPosition() {
    return (int) head();
  }

  @Override
  @Implementation
  protected synchronized void play() {
    super.play();
    if (playStartNanos < 0) {
      playStartNanos = System.nanoTime();
    }
  }

  @Implementation
  protected synchronized void native_pause() {
    framesPlayed = head();
    playStartNanos = -1;
  }

  @Implementation
  protected void native_stop() {
    native_pause();
  }

  @Override
  @Implementation
  protected synchronized void flush() {
    super.flush();
    framesWritten = framesPlayed = head();
  }
}
