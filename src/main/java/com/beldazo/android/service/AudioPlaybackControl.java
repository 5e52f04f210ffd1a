package com.beldazo.android.service;

/**
 * Listener for player events: progress, completion, playback stopped, play state and position.
 */
public interface AudioPlaybackControl
{

  public void onProgress(int progress);

  public void onCompleted(int position);

  public void onPlaybackStopped();

  public void onPlayStateChanged(boolean isPlaying);

  public void onPositionChanged(int position);
}
