package com.beldazo.android.service;

/**
 * Listener for player events: progress, track change, start, play state and seek position.
 */
public interface AudioPlaybackControl
{

  public void onProgress(int progress);

  public void onTrackChanged(int index);

  public void onStart();

  public void onPlayStateChanged(boolean state);

  public void onSeek(int location);
}
