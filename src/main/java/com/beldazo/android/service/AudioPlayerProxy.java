/*
 * Maps every IAudioPlayer method onto one synchronous binder transaction to a player in another
 * process. start() takes a pooled Parcel and writes AudioPlayerStub.DESCRIPTOR, each method
 * appends its arguments in a fixed order, and call() sends them under the matching
 * AudioPlayerStub.TRANSACTION_ constant. Methods with a result read one value inside try/finally,
 * so the reply is recycled even when that read throws. The token and codes are whatever
 * AudioPlayerStub declares, so renumbering there needs no edit here. The only state is the remote
 * IBinder, so calls share nothing between them.
 */
package com.beldazo.android.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of IAudioPlayer for a player service in another process. Each method writes the
 * interface token and its arguments in the order AudioPlayerStub.onTransact reads them.
 */
final class AudioPlayerProxy implements IAudioPlayer {
	/**
	 * The player's binder; every method transacts on it, and asBinder returns it unchanged.
	 */
	private final IBinder remote;

	AudioPlayerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	private static Parcel start() {
		Parcel data = Parcel.obtain();
		// Takes the stub's own DESCRIPTOR, so the token written here always equals the string
		// AudioPlayerStub declares.
		data.writeInterfaceToken(AudioPlayerStub.DESCRIPTOR);
		return data;
	}

	/** Sends the call and returns the reply, past its exception header; the caller recycles it. */
	private Parcel call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			// Flag 0 makes the call synchronous: the calling thread blocks until the player's
			// method has returned and the reply is filled.
			remote.transact(code, data, reply, 0);
			// Rethrows any exception the player recorded in the reply header, including runtime
			// ones, so they reach the caller instead of a value read from an empty reply.
			reply.readException();
		} catch (RemoteException | RuntimeException e) {
			// A failed call never hands the reply out, so it is recycled here before the exception
			// is rethrown.
			reply.recycle();
			throw e;
		} finally {
			// The request is spent after transact, so it returns to the pool whether the call
			// succeeded or threw.
			data.recycle();
		}
		return reply;
	}

	@Override
	public void registerCallback(IAudioPlayerCallback callback) throws RemoteException {
		Parcel data = start();
		// A null callback becomes a null binder entry, so the layout stays one binder after the
		// token either way.
		data.writeStrongBinder(callback != null ? callback.asBinder() : null);
		call(AudioPlayerStub.TRANSACTION_registerCallback, data).recycle();
	}

	@Override
	public void unregisterCallback(IAudioPlayerCallback callback) throws RemoteException {
		Parcel data = start();
		data.writeStrongBinder(callback != null ? callback.asBinder() : null);
		call(AudioPlayerStub.TRANSACTION_unregisterCallback, data).recycle();
	}

	@Override
	public boolean isOpen() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isOpen, data);
		// try/finally returns the reply to the pool even if the read throws; the return value is
		// taken before finally runs, so recycling cannot change it.
		try {
			// Any nonzero int counts as true: a reply of 1 or of 5 both give true, and only 0
			// gives false.
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void clearPlaylist() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_clearPlaylist, data).recycle();
	}

	@Override
	public void addTrack(String path) throws RemoteException {
		Parcel data = start();
		// A null path is written as a null string, which readString on the other side turns back
		// into null, not an empty string.
		data.writeString(path);
		call(AudioPlayerStub.TRANSACTION_addTrack, data).recycle();
	}

	@Override
	public boolean openTrack(int index) throws RemoteException {
		Parcel data = start();
		// The index is sent as written; no range check happens on this side, so any bound is the
		// player's to enforce.
		data.writeInt(index);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_openTrack, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void play() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_play, data).recycle();
	}

	@Override
	public boolean playTrack(int index) throws RemoteException {
		Parcel data = start();
		data.writeInt(index);
		// Same layout as openTrack, one int in and one int out, but under its own code, so the
		// player can tell the two apart.
		Parcel reply = call(AudioPlayerStub.TRANSACTION_playTrack, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void restoreLastPlaylist() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_restoreLastPlaylist, data).recycle();
	}

	@Override
	public void previous() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_previous, data).recycle();
	}

	@Override
	public void next() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_next, data).recycle();
	}

	@Override
	public void pause() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_pause, data).recycle();
	}

	@Override
	public void stop() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_stop, data).recycle();
	}

	@Override
	public void seekTo(int millis) throws RemoteException {
		Parcel data = start();
		// One 4-byte int after the token; the player reads it as the target position.
		data.writeInt(millis);
		call(AudioPlayerStub.TRANSACTION_seekTo, data).recycle();
	}

	@Override
	public int getPosition() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getPosition, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getDuration() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getDuration, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isPlaying() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isPlaying, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setPlayModeSingle() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_setPlayModeSingle, data).recycle();
	}

	@Override
	public void setPlayModeInOrder() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_setPlayModeInOrder, data).recycle();
	}

	@Override
	public void setPlayModeRepeatOne() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_setPlayModeRepeatOne, data).recycle();
	}

	@Override
	public void setPlayModeRepeatAll() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_setPlayModeRepeatAll, data).recycle();
	}

	@Override
	public void setAbRepeatStart(int position) throws RemoteException {
		Parcel data = start();
		// The A and B points are set by two separate calls, each carrying one int.
		data.writeInt(position);
		call(AudioPlayerStub.TRANSACTION_setAbRepeatStart, data).recycle();
	}

	@Override
	public void setAbRepeatEnd(int position) throws RemoteException {
		Parcel data = start();
		data.writeInt(position);
		call(AudioPlayerStub.TRANSACTION_setAbRepeatEnd, data).recycle();
	}

	@Override
	public void clearAbRepeat() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_clearAbRepeat, data).recycle();
	}

	@Override
	public int getAbRepeatStart() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getAbRepeatStart, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getAbRepeatEnd() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getAbRepeatEnd, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getPlayMode() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getPlayMode, data);
		try {
			// The mode comes back as a raw int. This side does not interpret it, so its values are
			// whatever the player writes.
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getSavedPlayMode() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getSavedPlayMode, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void cyclePlayMode() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_cyclePlayMode, data).recycle();
	}

	@Override
	public void setShuffle(boolean enabled) throws RemoteException {
		Parcel data = start();
		// true is sent as 1 and false as 0, matching the != 0 decoding that isShuffleEnabled
		// applies to the reply.
		data.writeInt(enabled ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setShuffle, data).recycle();
	}

	@Override
	public boolean isShuffleEnabled() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isShuffleEnabled, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void toggleShuffle() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_toggleShuffle, data).recycle();
	}

	@Override
	public void resetSoundSettings() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_resetSoundSettings, data).recycle();
	}

	@Override
	public void setTempo(float tempo) throws RemoteException {
		Parcel data = start();
		// A float takes 4 bytes in the Parcel; the player must read it with readFloat, or the
		// tempo it sees is the raw bits read as another type.
		data.writeFloat(tempo);
		call(AudioPlayerStub.TRANSACTION_setTempo, data).recycle();
	}

	@Override
	public void setPitch(float pitch) throws RemoteException {
		Parcel data = start();
		data.writeFloat(pitch);
		call(AudioPlayerStub.TRANSACTION_setPitch, data).recycle();
	}

	@Override
	public void enableSpeechSetting() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_enableSpeechSetting, data).recycle();
	}

	@Override
	public void disableSpeechSetting() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_disableSpeechSetting, data).recycle();
	}

	@Override
	public void setVocalRemover(boolean enabled) throws RemoteException {
		Parcel data = start();
		data.writeInt(enabled ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setVocalRemover, data).recycle();
	}

	@Override
	public boolean isVocalRemoverEnabled() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isVocalRemoverEnabled, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public long getSampleRate() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getSampleRate, data);
		try {
			// Read as a long, 8 bytes, so the player must reply with writeLong; an int in that
			// slot would give a wrong value.
			return reply.readLong();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getSessionId() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getSessionId, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isSpeechSettingEnabled() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isSpeechSettingEnabled, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getChannelCount() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getChannelCount, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public float getCurrentTempo() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getCurrentTempo, data);
		try {
			// The reply carries one float after the exception header.
			return reply.readFloat();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public float getCurrentPitch() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getCurrentPitch, data);
		try {
			return reply.readFloat();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getTrackCount() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getTrackCount, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getTrackNumber() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getTrackNumber, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getCurrentIndex() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getCurrentIndex, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public float getMinVolume() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getMinVolume, data);
		try {
			return reply.readFloat();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public float getMaxVolume() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getMaxVolume, data);
		try {
			return reply.readFloat();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public float getLeftVolume() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getLeftVolume, data);
		try {
			return reply.readFloat();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public float getRightVolume() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getRightVolume, data);
		try {
			return reply.readFloat();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int setVolume(float left, float right) throws RemoteException {
		Parcel data = start();
		// Left is written before right. setVolume(0.3f, 0.9f) lays out the token, 0.3, 0.9, and a
		// reader that swapped them would swap the channels.
		data.writeFloat(left);
		data.writeFloat(right);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_setVolume, data);
		try {
			// The int status comes back unread by this side; what its values mean is left to the
			// player.
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isEqualizerReady() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isEqualizerReady, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isBassBoostReady() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isBassBoostReady, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isReverbReady() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isReverbReady, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isEqualizerEnabled() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isEqualizerEnabled, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setEqualizerEnabled(boolean enabled) throws RemoteException {
		Parcel data = start();
		data.writeInt(enabled ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setEqualizerEnabled, data).recycle();
	}

	@Override
	public int getEqualizerBandCount() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getEqualizerBandCount, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getMinBandLevel() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getMinBandLevel, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getMaxBandLevel() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getMaxBandLevel, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getCenterFrequency(int band) throws RemoteException {
		Parcel data = start();
		// The band number is the only argument, and the frequency comes back as one int.
		data.writeInt(band);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getCenterFrequency, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getEqualizerBandLevel(int band) throws RemoteException {
		Parcel data = start();
		data.writeInt(band);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getEqualizerBandLevel, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setEqualizerBandLevel(int band, int level) throws RemoteException {
		Parcel data = start();
		// Band goes before level. setEqualizerBandLevel(2, -300) writes 2 then -300, so reversing
		// the reads would target band -300.
		data.writeInt(band);
		data.writeInt(level);
		call(AudioPlayerStub.TRANSACTION_setEqualizerBandLevel, data).recycle();
	}

	@Override
	public int getPresetCount() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getPresetCount, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getPresetName(int preset) throws RemoteException {
		Parcel data = start();
		data.writeInt(preset);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getPresetName, data);
		try {
			// readString returns null when the player wrote a null string, so callers must be
			// ready for a null name.
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getPresetBandLevel(int preset, int band) throws RemoteException {
		Parcel data = start();
		// Preset is written before band; both are ints, so a swapped read would not fail but would
		// return the wrong level.
		data.writeInt(preset);
		data.writeInt(band);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getPresetBandLevel, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isBassBoostEnabled() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isBassBoostEnabled, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setBassBoostEnabled(boolean enabled) throws RemoteException {
		Parcel data = start();
		data.writeInt(enabled ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setBassBoostEnabled, data).recycle();
	}

	@Override
	public int getBassBoostStrength() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getBassBoostStrength, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isBassBoostStrengthSupported() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isBassBoostStrengthSupported, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setBassBoostStrength(int strength) throws RemoteException {
		Parcel data = start();
		data.writeInt(strength);
		call(AudioPlayerStub.TRANSACTION_setBassBoostStrength, data).recycle();
	}

	@Override
	public boolean isReverbEnabled() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isReverbEnabled, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setReverbEnabled(boolean enabled) throws RemoteException {
		Parcel data = start();
		data.writeInt(enabled ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setReverbEnabled, data).recycle();
	}

	@Override
	public int getReverbPreset() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getReverbPreset, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setReverbPreset(int preset) throws RemoteException {
		Parcel data = start();
		data.writeInt(preset);
		call(AudioPlayerStub.TRANSACTION_setReverbPreset, data).recycle();
	}

	@Override
	public int getCallbackCount() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getCallbackCount, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getTitle() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getTitle, data);
		try {
			// Like every String getter here, this may return null if the player has no value and
			// writes null.
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getFileName() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getFileName, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getArtist() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getArtist, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getAlbum() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getAlbum, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getAlbumArtPath() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getAlbumArtPath, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public byte[] getAlbumArt() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getAlbumArt, data);
		try {
			// createByteArray gives a new array of the length the player wrote, or null when it
			// wrote a null array, so a missing picture arrives as null, not as an empty array.
			return reply.createByteArray();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getTitleLine() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getTitleLine, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getSubtitleLine() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getSubtitleLine, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getCurrentPath() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getCurrentPath, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getTrackPathAt(int index) throws RemoteException {
		Parcel data = start();
		// The index goes out as one int and the path comes back as one string, possibly null.
		data.writeInt(index);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getTrackPathAt, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getTrackNumberAt(int index) throws RemoteException {
		Parcel data = start();
		data.writeInt(index);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getTrackNumberAt, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public float getTempo() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getTempo, data);
		try {
			return reply.readFloat();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public float getPitch() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getPitch, data);
		try {
			return reply.readFloat();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public float getRate() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getRate, data);
		try {
			return reply.readFloat();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public float getGain() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getGain, data);
		try {
			return reply.readFloat();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setPlaylistSource(int type, String source) throws RemoteException {
		Parcel data = start();
		// type is written before source, so the player must read the int first and then the
		// string.
		data.writeInt(type);
		data.writeString(source);
		call(AudioPlayerStub.TRANSACTION_setPlaylistSource, data).recycle();
	}

	@Override
	public int getPlaylistSourceType() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getPlaylistSourceType, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getPlaylistSource() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getPlaylistSource, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int loadPlaylist(String playlistName, int trackNumber, String path) throws RemoteException {
		Parcel data = start();
		// The layout is string, int, string after the token. loadPlaylist("a", 3, "p") writes "a",
		// 3, "p", and a reader taking two strings first would fail on the int.
		data.writeString(playlistName);
		data.writeInt(trackNumber);
		data.writeString(path);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_loadPlaylist, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int loadFolder(String folderPath, String path) throws RemoteException {
		Parcel data = start();
		// Both arguments are strings, so a reader that swaps them gets no error, only the wrong
		// folder.
		data.writeString(folderPath);
		data.writeString(path);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_loadFolder, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int loadAlbum(String album, String path) throws RemoteException {
		Parcel data = start();
		data.writeString(album);
		data.writeString(path);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_loadAlbum, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int loadAllTracks(String path) throws RemoteException {
		Parcel data = start();
		data.writeString(path);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_loadAllTracks, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int loadArtist(String artist, String path) throws RemoteException {
		Parcel data = start();
		data.writeString(artist);
		data.writeString(path);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_loadArtist, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int loadGenre(String genre, String path) throws RemoteException {
		Parcel data = start();
		data.writeString(genre);
		data.writeString(path);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_loadGenre, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getAlbumIdByPath(String path) throws RemoteException {
		Parcel data = start();
		data.writeString(path);
		// The path goes out as a string and the id comes back as a string rather than a number,
		// possibly null.
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getAlbumIdByPath, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getGenreIdByName(String genre) throws RemoteException {
		Parcel data = start();
		data.writeString(genre);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getGenreIdByName, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getArtistByPath(String path) throws RemoteException {
		Parcel data = start();
		data.writeString(path);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getArtistByPath, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int setReadBufferSize(int size) throws RemoteException {
		Parcel data = start();
		data.writeInt(size);
		// The requested size goes out as an int and the int reply is returned as written; whether
		// it is the size actually applied is up to the player.
		Parcel reply = call(AudioPlayerStub.TRANSACTION_setReadBufferSize, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getReadBufferSize() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getReadBufferSize, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int setAudioBufferSize(int size) throws RemoteException {
		Parcel data = start();
		data.writeInt(size);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_setAudioBufferSize, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getAudioBufferSize() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getAudioBufferSize, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isPaused() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isPaused, data);
		// Decoded with != 0 like the other boolean getters.
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void pausePlayback() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_pausePlayback, data).recycle();
	}

	@Override
	public boolean isCrossfading() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isCrossfading, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setRate(float rateValue) throws RemoteException {
		Parcel data = start();
		// One float after the token, with no range check on this side.
		data.writeFloat(rateValue);
		call(AudioPlayerStub.TRANSACTION_setRate, data).recycle();
	}

	@Override
	public void setGain(float gain) throws RemoteException {
		Parcel data = start();
		data.writeFloat(gain);
		call(AudioPlayerStub.TRANSACTION_setGain, data).recycle();
	}

	@Override
	public void setBalance(float balance) throws RemoteException {
		Parcel data = start();
		data.writeFloat(balance);
		call(AudioPlayerStub.TRANSACTION_setBalance, data).recycle();
	}

	@Override
	public void setReverbLevel(float level) throws RemoteException {
		Parcel data = start();
		data.writeFloat(level);
		call(AudioPlayerStub.TRANSACTION_setReverbLevel, data).recycle();
	}

	@Override
	public void setPauseOnUnplug(boolean enabled) throws RemoteException {
		Parcel data = start();
		// One flag written as 1 or 0.
		data.writeInt(enabled ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setPauseOnUnplug, data).recycle();
	}

	@Override
	public void setResumeOnPlug(boolean enabled) throws RemoteException {
		Parcel data = start();
		data.writeInt(enabled ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setResumeOnPlug, data).recycle();
	}

	@Override
	public void setResumeAfterPhoneCall(boolean enabled) throws RemoteException {
		Parcel data = start();
		data.writeInt(enabled ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setResumeAfterPhoneCall, data).recycle();
	}

	@Override
	public void setSleepTimer(int minutes) throws RemoteException {
		Parcel data = start();
		// Sent as a plain int; no bound or unit conversion is applied here.
		data.writeInt(minutes);
		call(AudioPlayerStub.TRANSACTION_setSleepTimer, data).recycle();
	}

	@Override
	public long getSleepTimerStart() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getSleepTimerStart, data);
		try {
			// Read as a long; the player must write it with writeLong.
			return reply.readLong();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public long getSleepTimerEnd() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getSleepTimerEnd, data);
		try {
			return reply.readLong();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setScrobbler(String scrobbler) throws RemoteException {
		Parcel data = start();
		// Written with writeString, so null is carried as a null string.
		data.writeString(scrobbler);
		call(AudioPlayerStub.TRANSACTION_setScrobbler, data).recycle();
	}

	@Override
	public void startPlayback() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_startPlayback, data).recycle();
	}

	@Override
	public void stopPlayback() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_stopPlayback, data).recycle();
	}

	@Override
	public void setHeadsetButtons(boolean resButtons, boolean highPriority) throws RemoteException {
		Parcel data = start();
		// Two flags in order, resButtons then highPriority. setHeadsetButtons(true, false) writes
		// 1 then 0.
		data.writeInt(resButtons ? 1 : 0);
		data.writeInt(highPriority ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setHeadsetButtons, data).recycle();
	}

	@Override
	public boolean deleteFile(String path) throws RemoteException {
		Parcel data = start();
		data.writeString(path);
		// The path goes out as a string and the reply int is decoded as a boolean with != 0.
		Parcel reply = call(AudioPlayerStub.TRANSACTION_deleteFile, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setWakeLockMode(int mode) throws RemoteException {
		Parcel data = start();
		// The mode is one int passed through unchanged; its values are defined by the player.
		data.writeInt(mode);
		call(AudioPlayerStub.TRANSACTION_setWakeLockMode, data).recycle();
	}

	@Override
	public void setLockScreenOptions(boolean enabled, boolean showAlbumArt) throws RemoteException {
		Parcel data = start();
		data.writeInt(enabled ? 1 : 0);
		// Two flags, enabled before showAlbumArt, each as 1 or 0.
		data.writeInt(showAlbumArt ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setLockScreenOptions, data).recycle();
	}

	@Override
	public void saveCurrentPosition() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_saveCurrentPosition, data).recycle();
	}

	@Override
	public void setExtendedSpeedRange(boolean enabled) throws RemoteException {
		Parcel data = start();
		data.writeInt(enabled ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setExtendedSpeedRange, data).recycle();
	}

	@Override
	public void setExtendedPitchRange(boolean enabled) throws RemoteException {
		Parcel data = start();
		data.writeInt(enabled ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setExtendedPitchRange, data).recycle();
	}

	@Override
	public void setHistoryEnabled(boolean enabled) throws RemoteException {
		Parcel data = start();
		data.writeInt(enabled ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setHistoryEnabled, data).recycle();
	}

	@Override
	public void savePosition(int position, boolean resume) throws RemoteException {
		Parcel data = start();
		data.writeInt(position);
		// An int then a flag. savePosition(1500, true) writes 1500 and then 1.
		data.writeInt(resume ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_savePosition, data).recycle();
	}

	@Override
	public void waitForWorker(long timeoutMillis) throws RemoteException {
		Parcel data = start();
		// The timeout goes as an 8-byte long. Since call() is synchronous, this thread stays
		// blocked for as long as the player's method runs.
		data.writeLong(timeoutMillis);
		call(AudioPlayerStub.TRANSACTION_waitForWorker, data).recycle();
	}

	@Override
	public void scheduleSeek(int arg1, int arg2, long delay) throws RemoteException {
		Parcel data = start();
		// The layout is two 4-byte ints, then an 8-byte long. The player must read int, int, long
		// in that order, or every value after the first mismatch is wrong.
		data.writeInt(arg1);
		data.writeInt(arg2);
		data.writeLong(delay);
		call(AudioPlayerStub.TRANSACTION_scheduleSeek, data).recycle();
	}

	@Override
	public void showMessage(String message) throws RemoteException {
		Parcel data = start();
		// The message goes out as one string, and null is carried as a null string.
		data.writeString(message);
		call(AudioPlayerStub.TRANSACTION_showMessage, data).recycle();
	}
}
