/*
 * Exposes the playback service to Binder clients by forwarding most remote calls directly to the
 * service's engine and returning whatever the engine reports. Callback registration goes into the
 * service's callbacks list, and each registration also starts a background thread that recomputes
 * the service's ready flag. Two methods do not reach the engine: isReverbActive returns that ready
 * flag, and getFileSize returns the number of days since the app was installed.
 */
package com.beldazo.android.service;

import com.beldazo.android.util.PackageUtil;

/**
 * Binder class for AudioPlaybackService. Implements interfaces defined in
 * AudioPlaybackServiceStub.
 * 
 */
final class AudioPlaybackServiceBinder extends AudioPlaybackServiceStub
{

  /**
   * Shared with RegisterCallbackRunnable, which reads the package name and context from it and
   * writes its ready field.
   */
  final AudioPlaybackService service;

  AudioPlaybackServiceBinder(final AudioPlaybackService service)
  {
    this.service = service;
  }

  @Override
  public final void registerCallback(IAudioPlaybackServiceCallback callback)
  {
    service.callbacks.register(callback);
    // The ready check runs on a new thread for each registration. Right after registerCallback
    // returns, isReverbActive can still report the value from before this check.
    new Thread(new RegisterCallbackRunnable(this)).start();
  }

  @Override
  public final void unregisterCallback(IAudioPlaybackServiceCallback callback)
  {
    service.callbacks.unregister(callback);

  }

  @Override
  public final int open(String url)
  {
    return service.engine.open(url);
  }

  @Override
  public final void noOp()
  {
	  // Goes to a static engine method and does not touch service.engine.
	  PlaybackEngine.noOp();
  }

  @Override
  public final void play()
  {
	  service.engine.play();
  }

  @Override
  public final void pause()
  {
	  service.engine.pause();
  }

  @Override
  public final void rewind()
  {
	  service.engine.rewind();
  }

  @Override
  public final void seekTo(int position)
  {
	  service.engine.seekTo(position);
  }

  @Override
  public final void close()
  {
	  service.engine.close();
  }

  @Override
  public final int getPosition()
  {
  	// Remote getPosition reports the engine's playback position, which is what
  	// ResumePlaybackRunnable passes on.
  	return service.engine.getPosition();
  }

  @Override
  public final int getDuration()
  {
	  // The duration comes from the engine's millisecond value.
	  return service.engine.getDurationMs();
  }

  @Override
  public final boolean isPlaying()
  {
    return service.engine.isPlaying();
  }

  @Override
  public final void setTempo(float tempo)
  {
	  service.engine.setTempo(tempo);
  }

  @Override
  public final void setPitch(float semitone)
  {
	  service.engine.setPitch(semitone);
  }

  @Override
  public final void setSpeechMode()
  {
	  service.engine.setSpeechSetting();
  }

  @Override
  public final void setMusicMode()
  {
	  service.engine.setMusicSetting();
  }

  @Override
  public final void setMonoMix(boolean flag)
  {
	  service.engine.setMonoMix(flag);
  }

  @Override
  public final long getSampleRate()
  {
  	return service.engine.getSampleRate();
  }

  @Override
  public final int getChannelCount()
  {	  
    return service.engine.getChannelCount();
  }

  @Override
  public final void setSessionId(int sessionId)
  {
	  service.engine.setSessionId(sessionId);
  }

  @Override
  public final int getSessionId()
  {
    return service.engine.getSessionId();
  }

  @Override
  public final int setVolume(float left, float right)
  {
    return service.engine.setVolume(left, right);
  }

@Override
public int setBufferSize(int bufferSize) {
	return service.engine.setReadBufferSize(bufferSize);
}

@Override
public int getBufferSize() {
	return service.engine.getReadBufferSize();
}

@Override
public int setBufferCount(int bufferCount) {
	return service.engine.setBufferCount(bufferCount);
}

@Override
public int getBufferCount() {
	return service.engine.getBufferCount();
}

@Override
public boolean isEqualizerEnabled() {
	return service.engine.isEqualizerEnabled();
}

@Override
public void setEqualizerEnabled(boolean enabled) {
	service.engine.setEqualizerEnabled(enabled);
}

@Override
public int getEqualizerBandLevel(int index) {
	return service.engine.getEqualizerBandLevel(index);
}

@Override
public void setEqualizerBandLevel(int band, int level) {
	service.engine.setEqualizerBandLevel(band, level);
}

@Override
public boolean isBassBoostEnabled() {
	return service.engine.isBassBoostEnabled();
}

@Override
public void setBassBoostEnabled(boolean enabled) {
	service.engine.setBassBoostEnabled(enabled);
}

@Override
public int getBassBoostStrength() {
	return service.engine.getBassBoostStrength();
}

@Override
public void setBassBoostStrength(int strength) {
	service.engine.setBassBoostStrength(strength);
}

@Override
public boolean isReverbEnabled() {
	return service.engine.isReverbEnabled();
}

@Override
public void setReverbEnabled(boolean enabled) {
	service.engine.setReverbEnabled(enabled);
}

@Override
public int getReverbPreset() {
	return service.engine.getReverbPreset();
}

@Override
public void setReverbPreset(int preset) {
	service.engine.setReverbPreset(preset);
}

@Override
public boolean isReverbActive() {
	// Returns the flag that RegisterCallbackRunnable sets, not any state of the reverb effect.
	// Until a registration thread finishes, it holds whatever value the service already had.
	return service.ready;
}

@Override
public long getFileSize() {
	  // Takes the install time from PackageUtil and converts it to whole days since then. The
	  // returned number has nothing to do with a file's size.
	  Long days = PackageUtil.daysSince(PackageUtil.getAppInstallTime(service.getApplicationContext()));
	  return days.longValue();
}
}
