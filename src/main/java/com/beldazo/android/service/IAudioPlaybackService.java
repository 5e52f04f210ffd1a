package com.beldazo.android.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote interface. Any call may throw RemoteException, for example when the other process dies,
 * so callers must handle it on every method.
 */
public interface IAudioPlaybackService extends IInterface {
	/**
	 * Set Audio Playback Callback.<br/>
	 * Receive notification from this Service.<br/>
	 * @param callback
	 * @throws RemoteException
	 */
	void registerCallback(IAudioPlaybackServiceCallback callback) throws RemoteException;

	/**
	 * Unset Audio Playback Callback.<br/>
	 * @param callback
	 * @throws RemoteException
	 */
	void unregisterCallback(IAudioPlaybackServiceCallback callback) throws RemoteException;

	/**
	 * Open audio file as an audio source.<br/>
	 * The audio source will be called the source later.<br/>
	 * @param path the pathname of the audio format file.
	 * @return -1:error, 0:success
	 * @throws RemoteException
	 */
	int open(String path) throws RemoteException;

	/**
	 * Start playback.<br/>
	 * @throws RemoteException
	 */
	void play() throws RemoteException;

	/**
	 * Stop playback.<br/>
	 * @throws RemoteException
	 */
	void close() throws RemoteException;

	/**
	 * Pause playback.<br/>
	 * @throws RemoteException
	 */
	void pause() throws RemoteException;

	/**
	 * Does nothing.<br/>
	 * @throws RemoteException
	 */
	void noOp() throws RemoteException;

	/**
	 * Return to the beginning of the playing position.<br/>
	 * @throws RemoteException
	 */
	void rewind() throws RemoteException;

	/**
	 * Seeks to the specified time position.
	 * @param position time in ms.
	 * @throws RemoteException
	 */
	void seekTo(int position) throws RemoteException;

	/**
	 * Get the current play position.
	 * @return Playback position in ms.
	 * @throws RemoteException
	 */
	int getPosition() throws RemoteException;

	/**
	 * Get the total play time.
	 * @return Total play time.
	 * @throws RemoteException
	 */
	int getDuration() throws RemoteException;

	/**
	 * Set level of streaming volume per channel.<br/>
	 * @param left gain of left channel. Type: float<br/>
	 * @param right gain of right channel. Type: float<br/>
	 * @return 0
	 * @throws RemoteException
	 */
	int setVolume(float left, float right) throws RemoteException;

	/**
	 * Set the playback tempo.
	 * @param tempo tempo scalar.
	 * @throws RemoteException
	 */
	void setTempo(float tempo) throws RemoteException;

	/**
	 * Set the pitch.
	 * @param semiTones pitch in semitones.
	 * @throws RemoteException
	 */
	void setPitch(float semiTones) throws RemoteException;

	/**
	 * Set the audio session id.<br/>
	 * @param sessionId Type: int<br/>
	 * @throws RemoteException
	 */
	void setSessionId(int sessionId) throws RemoteException;


	/**
	 * Query the Audio file's sampling rate.<br/>
	 * @return Sampling rate.<br/>
	 * @throws RemoteException
	 */
	long getSampleRate() throws RemoteException;

	/**
	 * Query the Audio file's channels.<br/>
	 * @return Number of a channel.<br/>
	 * @throws RemoteException
	 */
	int getChannelCount() throws RemoteException;

	/**
	 * Determine whether the two channels are mixed to one (the vocal remover).<br/>
	 * @param enabled true:enable, false:disable Type: boolean.<br/>
	 * @throws RemoteException
	 */
	void setMonoMix( boolean enabled ) throws android.os.RemoteException;

	/**
	 * Determine whether the current audio source is in playing.<br/>
	 * @return true:playing/false:not playing<br/>
	 * @throws RemoteException
	 */
	boolean isPlaying() throws android.os.RemoteException;

	/**
	 * Dynamically sets the setting of audio equalizer whether to enable or disable.<br/>
	 * @param enable true:enable, false:disable Type: boolean.<br/>
	 * @throws RemoteException
	 */
	void setEqualizerEnabled(boolean enable) throws android.os.RemoteException;

	/**
	 * Determine whether a equalizer is enabled.
	 * @return true/equalizer is enabled, false/equalizer is disabled.
	 * @throws RemoteException
	 */
	boolean isEqualizerEnabled() throws android.os.RemoteException;

	/**
	 * Gets the level of a specified band.
	 * @param band Range of hearing domain Type: int.
	 * @return Level: int.
	 * @throws RemoteException
	 */
	int getEqualizerBandLevel(int band) throws android.os.RemoteException;

	/**
	 * Sets the level of a specified band.
	 * @param band Range of hearing domain Type: int.
	 * @param bandLevel Level of the band Type: int.
	 * @throws RemoteException
	 */
	void setEqualizerBandLevel(int band, int bandLevel) throws android.os.RemoteException;

	/**
	 * Determine whether a bass boost is enabled.
	 * @return true/bass boost is enabled, false/bass boost is disabled.
	 * @throws RemoteException
	 */
	boolean isBassBoostEnabled() throws  android.os.RemoteException;

	/**
	 * Determine whether enable or disable a bass boost.
	 * @param enable true/enable bass boost, false/disable bass boost.
	 * @throws RemoteException
	 */
	void setBassBoostEnabled(boolean enable) throws android.os.RemoteException;

	/**
	 * Get the bass boost level.
	 * @return Bass Boost level (0-1000).
	 * @throws RemoteException
	 */
	int getBassBoostStrength() throws android.os.RemoteException;

	/**
	 * Set the amount of bass boost effect.
	 * @param strength Bass Boost level 0-1000 Type: int.
	 * @throws RemoteException
	 */
	void setBassBoostStrength(int strength) throws android.os.RemoteException;

	/**
	 * Get the audio file size.
	 * @return file size in bytes.
	 * @throws RemoteException
	 */
	long getFileSize() throws android.os.RemoteException;

	/**
	 * Set read buffer size.<br/>
	 * Set by the number of samples that can be stored per a single channel.
	 * @param sampleCount Number of samples. Range:256~4096 Type: int.
	 * @return Number of samples. Range:256~4096 Type: int.
	 * @throws RemoteException
	 */
	int setBufferSize(int sampleCount) throws android.os.RemoteException;

	/**
	 * Gets the read buffer size.
	 * @return Buffer size. Same as specified in setBufferSize().
	 * @throws RemoteException
	 */
	int getBufferSize() throws android.os.RemoteException;

	/**
	 * Set the number of buffers used for a ring buffer Q.
	 * @param value Number of buffers. Range:1~8 Type: int
	 * @return Number of buffers Range:1~8 Type: int
	 * @throws RemoteException
	 */
	int setBufferCount(int value) throws RemoteException;

	/**
	 * Get number of buffers of the ring buffer Q.
	 * @return Number of buffers.
	 * @throws RemoteException
	 */
	int getBufferCount() throws RemoteException;

	/**
	 * setSpeechSetting
	 * @throws RemoteException
	 */
	public void setSpeechMode() throws RemoteException;

	/**
	 * get the audio session id
	 * @return the audio session id.
	 * @throws RemoteException
	 */
	public int getSessionId() throws RemoteException;

	/**
	 * setMusicSetting
	 * @throws RemoteException
	 */
	public void setMusicMode() throws RemoteException;

	/**
	 * is reverb active
	 * @return true: reverb is active, false: reverb is not active
	 * @throws RemoteException
	 */
	public boolean isReverbActive() throws RemoteException;

	/**
	 * setReverbPreset
	 * @param preset reverb value (0~6)
	 * @throws RemoteException
	 */
	public void setReverbPreset(int preset) throws RemoteException;

	/**
	 * get the reverb preset value
	 * @return preset (0~6)
	 * @throws RemoteException
	 */
	public int  getReverbPreset() throws RemoteException;

	/**
	 * setReverbEnabled
	 * @param enabled 
	 * @throws RemoteException
	 */
	public void setReverbEnabled(boolean enabled) throws RemoteException;

	/**
	 * is reverb enabled
	 * @return true: enable, false: disable
	 * @throws RemoteException
	 */
	public boolean isReverbEnabled() throws RemoteException;
}
