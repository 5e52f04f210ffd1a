/*
 * Keeps a play clock for a shadowed AudioTrack. framesWritten grows with each write, and head()
 * derives the position from framesPlayed plus the frames that elapsed time covers since
 * playStartNanos, capped at what was written. play, pause, stop and flush move that clock. The
 * write path also restarts the clock after the track ran dry and throttles blocking writes.
 */
package com.beldazo.android;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The host's audio output, as a device plays it: 16-bit PCM written with write(short[]) reaches
 * ShadowAudioTrack's data listeners, the play head advances with real time at the track's rate while
 * playing and data is queued (it waits when the track runs dry), and a blocking write waits while
 * more than a fifth of a second is queued ahead of it. The gains set on it are kept.
 */
@Implements(AudioTrack.class)
public class RealtimeAudioTrack extends ShadowAudioTrack {
  @RealObject private AudioTrack track;
  private long framesWritten;
  private long framesPlayed;
  /**
   * -1 while stopped; otherwise the nanoTime from which frames beyond framesPlayed are counted.
   */
  private long playStartNanos = -1;
  /** The gains last set on the track (setStereoVolume / setVolume). */
  public float leftGain = 1f, rightGain = 1f;

  @Implementation
  protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
    // Low byte first, the little-endian order of 16-bit PCM.
    byte[] bytes = new byte[size * 2];
    for (int i = 0; i < size; i++) {
      bytes[2 * i] = (byte) data[offset + i];
      bytes[2 * i + 1] = (byte) (data[offset + i] >> 8);
    }
    native_write_byte(bytes, 0, bytes.length, format, blocking);
    synchronized (this) {
      long head = head();
      if (playStartNanos >= 0 && head >= framesWritten) {
        // the track ran dry: its head waits for this data, as a device's does
        framesPlayed = head;
        playStartNanos = System.nanoTime();
      }
      // Counts frames, not samples: 1024 shorts on a stereo track add 512.
      framesWritten += size / Math.max(1, track.getChannelCount());
    }
    // A fifth of a second of frames, such as 1600 at 8000 Hz, and at least 1; the wait polls every
    // 5 ms.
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
      // For example, 250 ms at 8000 Hz adds 2000 frames.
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
    // A repeated play() keeps the clock that is already running.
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

  @Implementation
  protected void native_setVolume(float left, float right) {
    leftGain = left;
    rightGain = right;
  }

  @Override
  @Implementation
  protected synchronized void flush() {
    super.flush();
    // Both counts jump to the head, which drops the queued frames.
    framesWritten = framesPlayed = head();
  }
}
