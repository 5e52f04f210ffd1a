package com.beldazo.android.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of IAudioPlayer for a player service in another process. Each method writes the
 * interface token and its arguments in the order AudioPlayerStub.onTransact reads them.
 */
final class AudioPlayerProxy implements IAudioPlayer {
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
		data.writeInterfaceToken(AudioPlayerStub.DESCRIPTOR);
		return data;
	}

	/** Sends the call and returns the reply, past its exception header; the caller recycles it. */
	private Parcel call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
		} catch (RemoteException | RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
		return reply;
	}

	@Override
	public void registerCallback(IAudioPlayerCallback callback) throws RemoteException {
		Parcel data = start();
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
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void dispose() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_dispose, data).recycle();
	}

	@Override
	public void setSource(String uri) throws RemoteException {
		Parcel data = start();
		data.writeString(uri);
		call(AudioPlayerStub.TRANSACTION_setSource, data).recycle();
	}

	@Override
	public boolean isTrackSupported(int index) throws RemoteException {
		Parcel data = start();
		data.writeInt(index);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isTrackSupported, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void prefetch() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_prefetch, data).recycle();
	}

	@Override
	public boolean isEffectActive(int i) throws RemoteException {
		Parcel data = start();
		data.writeInt(i);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isEffectActive, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void clearState() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_clearState, data).recycle();
	}

	@Override
	public void refresh() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_refresh, data).recycle();
	}

	@Override
	public void updateState() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_updateState, data).recycle();
	}

	@Override
	public void pause() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_pause, data).recycle();
	}

	@Override
	public void play() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_play, data).recycle();
	}

	@Override
	public void seekTo(int millis) throws RemoteException {
		Parcel data = start();
		data.writeInt(millis);
		call(AudioPlayerStub.TRANSACTION_seekTo, data).recycle();
	}

	@Override
	public int getPlayState() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getPlayState, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getProgress() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getProgress, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isEnded() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isEnded, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void resume() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_resume, data).recycle();
	}

	@Override
	public void reset() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_reset, data).recycle();
	}

	@Override
	public void skipNext() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_skipNext, data).recycle();
	}

	@Override
	public void skipPrevious() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_skipPrevious, data).recycle();
	}

	@Override
	public void setStreamType(int streamType) throws RemoteException {
		Parcel data = start();
		data.writeInt(streamType);
		call(AudioPlayerStub.TRANSACTION_setStreamType, data).recycle();
	}

	@Override
	public void setReadBufferSize(int readBufferSize) throws RemoteException {
		Parcel data = start();
		data.writeInt(readBufferSize);
		call(AudioPlayerStub.TRANSACTION_setReadBufferSize, data).recycle();
	}

	@Override
	public void clearQueue() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_clearQueue, data).recycle();
	}

	@Override
	public int getChannels() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getChannels, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getChannelMask() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getChannelMask, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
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
	public void release() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_release, data).recycle();
	}

	@Override
	public void setEqualizerEnabled(boolean enabled) throws RemoteException {
		Parcel data = start();
		data.writeInt(enabled ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setEqualizerEnabled, data).recycle();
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
	public void flush() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_flush, data).recycle();
	}

	@Override
	public void notifyListeners() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_notifyListeners, data).recycle();
	}

	@Override
	public void setTempo(float tempo) throws RemoteException {
		Parcel data = start();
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
	public void stopAll() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_stopAll, data).recycle();
	}

	@Override
	public void resetEffects() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_resetEffects, data).recycle();
	}

	@Override
	public void setLooping(boolean loop) throws RemoteException {
		Parcel data = start();
		data.writeInt(loop ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setLooping, data).recycle();
	}

	@Override
	public boolean isReady() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isReady, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public long getDurationMs() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getDurationMs, data);
		try {
			return reply.readLong();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getBitrate() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getBitrate, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean hasAlbumArt() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_hasAlbumArt, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getNativeState() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getNativeState, data);
		try {
			return reply.readInt();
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
	public int getMinBufferSize() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getMinBufferSize, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getBufferCountValue() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getBufferCountValue, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public float getLeftGain() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getLeftGain, data);
		try {
			return reply.readFloat();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public float getRightGain() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getRightGain, data);
		try {
			return reply.readFloat();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public float getBalance() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getBalance, data);
		try {
			return reply.readFloat();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public float getMasterVolume() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getMasterVolume, data);
		try {
			return reply.readFloat();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int setVolume(float left, float right) throws RemoteException {
		Parcel data = start();
		data.writeFloat(left);
		data.writeFloat(right);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_setVolume, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isStreaming() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isStreaming, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isMuted() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isMuted, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isRepeating() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isRepeating, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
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
	public void setBassBoostEnabled(boolean enabled) throws RemoteException {
		Parcel data = start();
		data.writeInt(enabled ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setBassBoostEnabled, data).recycle();
	}

	@Override
	public int getEqualizerBandLevel() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getEqualizerBandLevel, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getBandFrequency() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getBandFrequency, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getBassBoostLevel() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getBassBoostLevel, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getEqualizerBandFrequency(int index) throws RemoteException {
		Parcel data = start();
		data.writeInt(index);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getEqualizerBandFrequency, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getSampleAt(int pos) throws RemoteException {
		Parcel data = start();
		data.writeInt(pos);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getSampleAt, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setEqualizerBandLevel(int band, int level) throws RemoteException {
		Parcel data = start();
		data.writeInt(band);
		data.writeInt(level);
		call(AudioPlayerStub.TRANSACTION_setEqualizerBandLevel, data).recycle();
	}

	@Override
	public int getReverbLevel() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getReverbLevel, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getTrackName(int trackNo) throws RemoteException {
		Parcel data = start();
		data.writeInt(trackNo);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getTrackName, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getEffectParam(int i, int j) throws RemoteException {
		Parcel data = start();
		data.writeInt(i);
		data.writeInt(j);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getEffectParam, data);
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
	public void setReverbEnabled(boolean enabled) throws RemoteException {
		Parcel data = start();
		data.writeInt(enabled ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setReverbEnabled, data).recycle();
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
	public boolean isVirtualizerEnabled() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isVirtualizerEnabled, data);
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
	public boolean isMonoMix() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isMonoMix, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setVirtualizerEnabled(boolean enable) throws RemoteException {
		Parcel data = start();
		data.writeInt(enable ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setVirtualizerEnabled, data).recycle();
	}

	@Override
	public int getOutputMode() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getOutputMode, data);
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
	public int getBitDepth() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getBitDepth, data);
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
	public String getComposer() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getComposer, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getYear() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getYear, data);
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
			return reply.createByteArray();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getGenre() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getGenre, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getEncoding() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getEncoding, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getFormat() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getFormat, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getEffectName(int i) throws RemoteException {
		Parcel data = start();
		data.writeInt(i);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getEffectName, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getEqualizerBandIndex(int hz) throws RemoteException {
		Parcel data = start();
		data.writeInt(hz);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getEqualizerBandIndex, data);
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
	public void setPresetName(int i, String name) throws RemoteException {
		Parcel data = start();
		data.writeInt(i);
		data.writeString(name);
		call(AudioPlayerStub.TRANSACTION_setPresetName, data).recycle();
	}

	@Override
	public int getSpeed() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getSpeed, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getCodecName() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getCodecName, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int openSourceWithOffset(String uri, int r, String platFormID) throws RemoteException {
		Parcel data = start();
		data.writeString(uri);
		data.writeInt(r);
		data.writeString(platFormID);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_openSourceWithOffset, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int openSourceWithHeader(String uri, String platFormID) throws RemoteException {
		Parcel data = start();
		data.writeString(uri);
		data.writeString(platFormID);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_openSourceWithHeader, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int setSourceOption(String key, String value) throws RemoteException {
		Parcel data = start();
		data.writeString(key);
		data.writeString(value);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_setSourceOption, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getIntParam(String path) throws RemoteException {
		Parcel data = start();
		data.writeString(path);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getIntParam, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int setMetadataOption(String key, String value) throws RemoteException {
		Parcel data = start();
		data.writeString(key);
		data.writeString(value);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_setMetadataOption, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int setHeaderOption(String key, String value) throws RemoteException {
		Parcel data = start();
		data.writeString(key);
		data.writeString(value);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_setHeaderOption, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getStringParam(String field) throws RemoteException {
		Parcel data = start();
		data.writeString(field);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getStringParam, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getPropertyString(String name) throws RemoteException {
		Parcel data = start();
		data.writeString(name);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getPropertyString, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public String getMetadata(String field) throws RemoteException {
		Parcel data = start();
		data.writeString(field);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getMetadata, data);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getReverbParam(int sampleRate) throws RemoteException {
		Parcel data = start();
		data.writeInt(sampleRate);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getReverbParam, data);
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
	public int getBandLevel(int band) throws RemoteException {
		Parcel data = start();
		data.writeInt(band);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getBandLevel, data);
		try {
			return reply.readInt();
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
	public boolean isPaused() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_isPaused, data);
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
	public void setMuted(boolean mute) throws RemoteException {
		Parcel data = start();
		data.writeInt(mute ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setMuted, data).recycle();
	}

	@Override
	public void setNormalize(boolean enable) throws RemoteException {
		Parcel data = start();
		data.writeInt(enable ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setNormalize, data).recycle();
	}

	@Override
	public void setShuffle(boolean monomix) throws RemoteException {
		Parcel data = start();
		data.writeInt(monomix ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setShuffle, data).recycle();
	}

	@Override
	public void setVolumeIndex(int index) throws RemoteException {
		Parcel data = start();
		data.writeInt(index);
		call(AudioPlayerStub.TRANSACTION_setVolumeIndex, data).recycle();
	}

	@Override
	public long getFileSize() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getFileSize, data);
		try {
			return reply.readLong();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public long getPlayedBytes() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(AudioPlayerStub.TRANSACTION_getPlayedBytes, data);
		try {
			return reply.readLong();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setOutputDevice(String deviceName) throws RemoteException {
		Parcel data = start();
		data.writeString(deviceName);
		call(AudioPlayerStub.TRANSACTION_setOutputDevice, data).recycle();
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
	public void setCrossfade(boolean enable, boolean auto) throws RemoteException {
		Parcel data = start();
		data.writeInt(enable ? 1 : 0);
		data.writeInt(auto ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setCrossfade, data).recycle();
	}

	@Override
	public boolean hasFeature(String feature) throws RemoteException {
		Parcel data = start();
		data.writeString(feature);
		Parcel reply = call(AudioPlayerStub.TRANSACTION_hasFeature, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setSampleRate(int i) throws RemoteException {
		Parcel data = start();
		data.writeInt(i);
		call(AudioPlayerStub.TRANSACTION_setSampleRate, data).recycle();
	}

	@Override
	public void setFade(boolean fadeIn, boolean fadeOut) throws RemoteException {
		Parcel data = start();
		data.writeInt(fadeIn ? 1 : 0);
		data.writeInt(fadeOut ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setFade, data).recycle();
	}

	@Override
	public void clearEffects() throws RemoteException {
		Parcel data = start();
		call(AudioPlayerStub.TRANSACTION_clearEffects, data).recycle();
	}

	@Override
	public void setKeepAlive(boolean keepAlive) throws RemoteException {
		Parcel data = start();
		data.writeInt(keepAlive ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setKeepAlive, data).recycle();
	}

	@Override
	public void setAutoGain(boolean enable) throws RemoteException {
		Parcel data = start();
		data.writeInt(enable ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setAutoGain, data).recycle();
	}

	@Override
	public void setRepeat(boolean repeat) throws RemoteException {
		Parcel data = start();
		data.writeInt(repeat ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setRepeat, data).recycle();
	}

	@Override
	public void setEffectEnabled(int i, boolean enable) throws RemoteException {
		Parcel data = start();
		data.writeInt(i);
		data.writeInt(enable ? 1 : 0);
		call(AudioPlayerStub.TRANSACTION_setEffectEnabled, data).recycle();
	}

	@Override
	public void seekToMillis(long millis) throws RemoteException {
		Parcel data = start();
		data.writeLong(millis);
		call(AudioPlayerStub.TRANSACTION_seekToMillis, data).recycle();
	}

	@Override
	public void scheduleSeek(int i, int j, long l) throws RemoteException {
		Parcel data = start();
		data.writeInt(i);
		data.writeInt(j);
		data.writeLong(l);
		call(AudioPlayerStub.TRANSACTION_scheduleSeek, data).recycle();
	}

	@Override
	public void setTag(String tag) throws RemoteException {
		Parcel data = start();
		data.writeString(tag);
		call(AudioPlayerStub.TRANSACTION_setTag, data).recycle();
	}
}
