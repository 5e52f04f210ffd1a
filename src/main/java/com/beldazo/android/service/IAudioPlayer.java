/*
 * Declares the remote interface of a music player: playlist loading and navigation, transport,
 * play modes, tempo, pitch and volume, equalizer, bass boost and reverb, A-B repeat, sleep timer,
 * headset and lock-screen options, track metadata and callback registration. Being an IInterface,
 * every method declares RemoteException, so callers must handle a failed remote side on each call.
 * Several operations appear under more than one name, and an implementer has to supply each of
 * them.
 */
package com.beldazo.android.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAudioPlayer extends IInterface {
	/**
	 * Declared separately from pause(), just as stop() sits beside stopPlayback() and play()
	 * beside startPlayback(); each name is its own method to implement.
	 */
	void pausePlayback() throws RemoteException;
	int getDuration() throws RemoteException;
	String getCurrentPath() throws RemoteException;
	/**
	 * Start and end are returned as long values, while setSleepTimer takes an int count of
	 * minutes.
	 */
	long getSleepTimerEnd() throws RemoteException;
	long getSleepTimerStart() throws RemoteException;
	int setAudioBufferSize(int size) throws RemoteException;
	void setEqualizerBandLevel(int band, int level) throws RemoteException;
	String getPlaylistSource() throws RemoteException;
	String getSubtitleLine() throws RemoteException;
	void setHeadsetButtons(boolean resButtons, boolean highPriority) throws RemoteException;
	boolean isCrossfading() throws RemoteException;
	void setWakeLockMode(int mode) throws RemoteException;
	float getMinVolume() throws RemoteException;
	int getAbRepeatEnd() throws RemoteException;
	int getSessionId() throws RemoteException;
	int getEqualizerBandCount() throws RemoteException;
	void setResumeOnPlug(boolean enabled) throws RemoteException;
	void setPauseOnUnplug(boolean enabled) throws RemoteException;
	boolean isBassBoostReady() throws RemoteException;
	void setReverbEnabled(boolean enabled) throws RemoteException;
	boolean isBassBoostStrengthSupported() throws RemoteException;
	void setLockScreenOptions(boolean enabled, boolean showAlbumArt) throws RemoteException;

	/**
	 * Returns the art as raw bytes; getAlbumArtPath returns a path string instead.
	 */
	byte[] getAlbumArt() throws RemoteException;
	/**
	 * The album, genre and artist loaders take a grouping key plus a path and return an int;
	 * loadAllTracks takes only a path, loadFolder a folder and a path, and loadPlaylist adds a
	 * track number.
	 */
	int loadAlbum(String album, String path) throws RemoteException;
	int loadGenre(String genre, String path) throws RemoteException;
	int loadArtist(String artist, String path) throws RemoteException;
	void play() throws RemoteException;

	boolean deleteFile(String path) throws RemoteException;
	void enableSpeechSetting() throws RemoteException;
	
	
    /**
     * Declared next to getPitch and getTempo; the interface itself does not distinguish the
     * current value from the set one.
     */
    float getCurrentPitch() throws RemoteException;
    float getCurrentTempo() throws RemoteException;
    float getGain() throws RemoteException ;
    void setGain(float gain) throws RemoteException;
    float getPitch() throws RemoteException ;
    void setPitch(float pitch) throws RemoteException ;
	int loadAllTracks(String path) throws RemoteException;
    void toggleShuffle() throws RemoteException;
    /**
     * Play mode is set by four named setters or advanced by cyclePlayMode; getPlayMode and
     * getSavedPlayMode report it as an int.
     */
    void setPlayModeInOrder() throws RemoteException;
    void clearPlaylist() throws RemoteException;
    void stop() throws RemoteException;
    void pause() throws RemoteException;
    void setPlayModeSingle() throws RemoteException;
    void startPlayback() throws RemoteException;
    boolean isVocalRemoverEnabled() throws RemoteException;
    /**
     * seekTo takes an int, so it is limited to 2^31-1, which is 2147483647 ms or about 24.8 days.
     */
    void seekTo(int millis) throws RemoteException;
    void waitForWorker(long timeoutMillis) throws RemoteException;
    float getRate() throws RemoteException;
    void setRate(float rateValue) throws RemoteException;
    boolean isSpeechSettingEnabled() throws RemoteException;
    String getPresetName(int preset) throws RemoteException;
    int getReadBufferSize() throws RemoteException;
    int getAudioBufferSize() throws RemoteException;
    void setPlayModeRepeatOne() throws RemoteException;
    void setPlayModeRepeatAll() throws RemoteException;
    boolean isReverbReady() throws RemoteException ;
    void setHistoryEnabled(boolean enabled) throws RemoteException;
    boolean isEqualizerReady() throws RemoteException;
    
    void resetSoundSettings() throws RemoteException;
    String getFileName() throws RemoteException ;
    String getTitle() throws RemoteException;
    String getArtist() throws RemoteException ;
    String getAlbum() throws RemoteException ;
    String getAlbumArtPath() throws RemoteException ;
    String getTitleLine() throws RemoteException ;
    
    void showMessage(String message) throws RemoteException ;
    void scheduleSeek(int arg1, int arg2, long delay) throws RemoteException ;
    void next() throws RemoteException;
    
    int getMinBandLevel() throws RemoteException;
    /**
     * playTrack and openTrack take a playlist index and report success as a boolean;
     * getTrackPathAt and getTrackNumberAt read by the same kind of index.
     */
    boolean playTrack(int index) throws RemoteException;
    void setExtendedPitchRange(boolean enabled) throws RemoteException;
    void savePosition(int position, boolean resume) throws RemoteException;
    String getGenreIdByName(String genre) throws RemoteException;
    boolean isOpen() throws RemoteException;
    int getBassBoostStrength() throws RemoteException;
    void setScrobbler(String scrobbler) throws RemoteException;
    void saveCurrentPosition() throws RemoteException;
    void disableSpeechSetting() throws RemoteException;
    /**
     * Levels are ints, the same type that getMinBandLevel and getMaxBandLevel return.
     */
    int getPresetBandLevel(int preset, int band) throws RemoteException;
    int getPosition() throws RemoteException;
    void cyclePlayMode() throws RemoteException;
    
    float getLeftVolume() throws RemoteException;
    boolean isReverbEnabled() throws RemoteException;
    void setVocalRemover(boolean enabled) throws RemoteException;
    int getReverbPreset() throws RemoteException;
    /**
     * Together with getPlaylistSource, returns the int type and the String source that
     * setPlaylistSource takes.
     */
    int getPlaylistSourceType() throws RemoteException;
    boolean isPaused() throws RemoteException;
    void setTempo(float tempo) throws RemoteException;
    float getTempo() throws RemoteException;
    void setBalance(float balance) throws RemoteException;
    void setResumeAfterPhoneCall(boolean enabled) throws RemoteException;
    void setBassBoostStrength(int strength) throws RemoteException;
    int getMaxBandLevel() throws RemoteException;
    void setEqualizerEnabled(boolean enabled) throws RemoteException;
    boolean isBassBoostEnabled() throws RemoteException;
    void setReverbPreset(int preset) throws RemoteException;
    float getMaxVolume() throws RemoteException;
    void setReverbLevel(float level) throws RemoteException;
    void setBassBoostEnabled(boolean enabled) throws RemoteException;
    boolean isEqualizerEnabled() throws RemoteException;
    void setShuffle(boolean enabled) throws RemoteException;
    boolean isShuffleEnabled() throws RemoteException;
    int getEqualizerBandLevel(int band) throws RemoteException;
    String getTrackPathAt(int index) throws RemoteException;
    void setPlaylistSource(int type, String source) throws RemoteException;
    
    int getAbRepeatStart() throws RemoteException;
    int getPresetCount() throws RemoteException;
    long getSampleRate() throws RemoteException;
    int getCallbackCount() throws RemoteException;
    boolean isPlaying() throws RemoteException;
    int getPlayMode() throws RemoteException;
    int getTrackNumberAt(int index) throws RemoteException;
    int getCenterFrequency(int band) throws RemoteException;
    
    
    int getChannelCount() throws RemoteException;
    void restoreLastPlaylist() throws RemoteException;
    void clearAbRepeat() throws RemoteException;
    void setSleepTimer(int minutes) throws RemoteException;
    boolean openTrack(int index) throws RemoteException;
    String getArtistByPath(String path) throws RemoteException;
    String getAlbumIdByPath(String path) throws RemoteException ;
    void previous() throws RemoteException;
    
    /**
     * Same signature as IAudioPlaybackService.setVolume, which documents its result as 0.
     */
    int setVolume(float left, float right) throws RemoteException;
    float getRightVolume() throws RemoteException;
	void addTrack(String path) throws RemoteException;
	/**
	 * Returns an int, as PlaybackEngine.setReadBufferSize returns its clamped value; this
	 * interface sets no range of its own.
	 */
	int setReadBufferSize(int size) throws RemoteException;
	/**
	 * A-B repeat bounds are int positions, set one at a time and removed together by
	 * clearAbRepeat.
	 */
	void setAbRepeatStart(int position) throws RemoteException;
	void setExtendedSpeedRange(boolean enabled) throws RemoteException; 
	int loadPlaylist(String playlistName, int trackNumber, String path) throws RemoteException;
	int loadFolder(String folderPath, String path) throws RemoteException;
	void stopPlayback() throws RemoteException;
	void setAbRepeatEnd(int position) throws RemoteException;
	int getSavedPlayMode() throws RemoteException ;
	int getCurrentIndex() throws RemoteException;
	int getTrackNumber() throws RemoteException;
	int getTrackCount() throws RemoteException;
	
	/**
	 * Takes an IAudioPlayerCallback, not the IAudioPlaybackServiceCallback that
	 * IAudioPlaybackService registers.
	 */
	void registerCallback(IAudioPlayerCallback callback) throws RemoteException;
    void unregisterCallback(IAudioPlayerCallback callback) throws RemoteException;

}
