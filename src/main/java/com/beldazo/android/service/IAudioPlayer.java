package com.beldazo.android.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote interface. Every call may throw RemoteException if the remote process dies, so each call
 * site must handle it.
 */
public interface IAudioPlayer extends IInterface {
	void pausePlayback() throws RemoteException;
	int getProgress() throws RemoteException;
	String getFormat() throws RemoteException;
	long getPlayedBytes() throws RemoteException;
	long getFileSize() throws RemoteException;
	int getBandLevel(int band) throws RemoteException;
	void setEqualizerBandLevel(int band, int level) throws RemoteException;
	String getCodecName() throws RemoteException;
	String getEncoding() throws RemoteException;
	void setCrossfade(boolean enable, boolean auto) throws RemoteException;
	boolean isCrossfading() throws RemoteException;
	void setSampleRate(int i) throws RemoteException;
	float getLeftGain() throws RemoteException;
	int getChannelMask() throws RemoteException;
	int getBitrate() throws RemoteException;
	int getEqualizerBandLevel() throws RemoteException;
	void setNormalize(boolean enable) throws RemoteException;
	void setMuted(boolean mute) throws RemoteException;
	boolean isMuted() throws RemoteException;
	void setVirtualizerEnabled(boolean enable) throws RemoteException;
	boolean isVirtualizerEnabled() throws RemoteException;
	void setFade(boolean fadeIn, boolean fadeOut) throws RemoteException;

	byte[] getAlbumArt() throws RemoteException;
	int setSourceOption(String key, String value) throws RemoteException;
	int setHeaderOption(String key, String value) throws RemoteException;
	int setMetadataOption(String key, String value) throws RemoteException;
	void prefetch() throws RemoteException;

	boolean hasFeature(String feature) throws RemoteException;
	void stopAll() throws RemoteException;
	
	
    float getMinVolume() throws RemoteException;
    float getMaxVolume() throws RemoteException;
    float getGain() throws RemoteException ;
    void setGain(float gain) throws RemoteException;
    float getPitch() throws RemoteException ;
    void setPitch(float pitch) throws RemoteException ;
	int getIntParam(String path) throws android.os.RemoteException;
    void flush() throws RemoteException;
    void reset() throws RemoteException;
    void dispose() throws RemoteException;
    void play() throws RemoteException;
    void pause() throws RemoteException;
    void resume() throws RemoteException;
    void startPlayback() throws RemoteException;
    boolean isReady() throws RemoteException;
    /**
     * seekTo takes an int, so it is limited to 2^31-1, which is 2147483647 ms or about 24.8 days.
     * seekToMillis takes a long for larger values.
     */
    void seekTo(int millis) throws RemoteException;
    void seekToMillis(long millis) throws RemoteException;
    float getRate() throws RemoteException;
    void setRate(float rateValue) throws RemoteException;
    boolean hasAlbumArt() throws RemoteException;
    String getTrackName(int trackNo) throws RemoteException;
    int getTrackNumber() throws RemoteException;
    int getTrackCount() throws RemoteException;
    void skipNext() throws RemoteException;
    void skipPrevious() throws RemoteException;
    boolean isRepeating() throws RemoteException ;
    void setRepeat(boolean repeat) throws RemoteException;
    boolean isStreaming() throws RemoteException;
    
    void notifyListeners() throws RemoteException;
    String getArtist() throws RemoteException ;
    String getTitle() throws RemoteException;
    String getAlbum() throws RemoteException ;
    String getComposer() throws RemoteException ;
    String getYear() throws RemoteException ;
    String getGenre() throws RemoteException ;
    
    void setTag(String tag) throws RemoteException ;
    void scheduleSeek(int i, int j, long l) throws RemoteException ;
    void updateState() throws RemoteException;
    
    int getBandFrequency() throws RemoteException;
    boolean isEffectActive(int i) throws RemoteException;
    void setAutoGain(boolean enable) throws RemoteException;
    void setEffectEnabled(int i, boolean enable) throws RemoteException;
    String getPropertyString(String name) throws RemoteException;
    boolean isOpen() throws RemoteException;
    int getSessionId() throws RemoteException;
    void setOutputDevice(String deviceName) throws RemoteException;
    void clearEffects() throws RemoteException;
    void resetEffects() throws RemoteException;
    int getEffectParam(int i, int j) throws RemoteException;
    int getPlayState() throws RemoteException;
    void release() throws RemoteException;
    
    float getBalance() throws RemoteException;
    boolean isMonoMix() throws RemoteException;
    void setLooping(boolean loop) throws RemoteException;
    int getOutputMode() throws RemoteException;
    int getSpeed() throws RemoteException;
    boolean isPaused() throws RemoteException;
    void setTempo(float tempo) throws RemoteException;
    float getTempo() throws RemoteException;
    void setBalance(float balance) throws RemoteException;
    void setShuffle(boolean monomix) throws RemoteException;
    void setBassBoostStrength(int strength) throws RemoteException;
    int getBassBoostLevel() throws RemoteException;
    void setBassBoostEnabled(boolean enabled) throws RemoteException;
    boolean isBassBoostEnabled() throws RemoteException;
    void setReverbPreset(int preset) throws RemoteException;
    float getRightGain() throws RemoteException;
    void setReverbLevel(float level) throws RemoteException;
    void setReverbEnabled(boolean enabled) throws RemoteException;
    boolean isReverbEnabled() throws RemoteException;
    void setEqualizerEnabled(boolean enabled) throws RemoteException;
    boolean isEqualizerEnabled() throws RemoteException;
    int getSampleAt(int pos) throws RemoteException;
    String getEffectName(int i) throws RemoteException;
    void setPresetName(int i, String name) throws RemoteException;
    
    int getChannels() throws RemoteException;
    /**
     * This returns int, while IAudioPlaybackService.getSampleRate returns long. Code that bridges
     * the two needs an explicit conversion.
     */
    int getReverbLevel() throws RemoteException;
    long getDurationMs() throws RemoteException;
    int getBitDepth() throws RemoteException;
    boolean isEnded() throws RemoteException;
    int getEqualizerBandCount() throws RemoteException;
    int getEqualizerBandIndex(int hz) throws RemoteException;
    int getEqualizerBandFrequency(int index) throws RemoteException;
    
    
    int getNativeState() throws RemoteException;
    void clearState() throws RemoteException;
    void clearQueue() throws RemoteException;
    void setVolumeIndex(int index) throws RemoteException;
    boolean isTrackSupported(int index) throws RemoteException;
    String getMetadata(String field) throws RemoteException;
    String getStringParam(String field) throws RemoteException ;
    void refresh() throws RemoteException;
    
    /**
     * setVolume returns int, with the same signature as IAudioPlaybackService.setVolume.
     */
    int setVolume(float left, float right) throws RemoteException;
    float getMasterVolume() throws RemoteException;
	void setSource(String uri) throws RemoteException;
	int getReverbParam(int sampleRate) throws RemoteException;
	void setStreamType(int streamType) throws RemoteException;
	void setKeepAlive(boolean keepAlive) throws RemoteException; 
	int openSourceWithOffset(String uri, int r, String platFormID) throws RemoteException;
	int openSourceWithHeader(String uri, String platFormID) throws RemoteException;
	void stopPlayback() throws RemoteException;
	void setReadBufferSize(int readBufferSize) throws RemoteException;
	int getReadBufferSize() throws RemoteException ;
	int getBufferCountValue() throws RemoteException;
	int getMinBufferSize() throws RemoteException;
	int getAudioBufferSize() throws RemoteException;
	
	/**
	 * This takes IAudioPlayerCallback, not IAudioPlaybackServiceCallback. The two callback types
	 * cannot be swapped.
	 */
	void registerCallback(IAudioPlayerCallback callback) throws RemoteException;
    void unregisterCallback(IAudioPlayerCallback callback) throws RemoteException;

}
