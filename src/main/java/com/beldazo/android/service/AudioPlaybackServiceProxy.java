/*
 * Turns each IAudioPlaybackService method into one synchronous binder transaction. start() takes a
 * pooled Parcel headed by the interface token, the method appends its arguments, and call() sends
 * it under a fixed integer code and hands back a reply already checked for a remote exception.
 * Getters read their single result from that reply and recycle it, while void methods recycle it
 * unread. The only state is the remote IBinder, so calls share nothing and may come in any order.
 */
package com.beldazo.android.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of IAudioPlaybackService for a playback service in another process. Each method
 * writes the interface token and its arguments in the order AudioPlaybackServiceStub.onTransact
 * reads them, under the same code.
 */
final class AudioPlaybackServiceProxy implements IAudioPlaybackService {
	/**
	 * Binder of the service in the other process. Every transaction goes to it, and asBinder
	 * returns it so the proxy can be passed on or compared by its binder.
	 */
	private final IBinder remote;

	AudioPlaybackServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	private static Parcel start() {
		Parcel data = Parcel.obtain();
		// The token goes first so the receiving side can check which interface the call is for
		// before it reads any argument. It must match that side's descriptor exactly.
		data.writeInterfaceToken("com.beldazo.android.service.IAudioPlaybackService");
		return data;
	}

	/** Sends the call and returns the reply, past its exception header; the caller recycles it. */
	private Parcel call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			// Flag 0 makes the call synchronous, so this thread blocks until the service has run
			// the method and filled the reply.
			remote.transact(code, data, reply, 0);
			// Rethrows any exception the service wrote into the reply header, so a failure on the
			// far side surfaces here instead of as a result read from an empty reply.
			reply.readException();
		} catch (RemoteException | RuntimeException e) {
			// The reply is never handed out on failure, so it goes back to the pool here before
			// the exception is rethrown.
			reply.recycle();
			throw e;
		} finally {
			// The request is spent once transact returns or throws, so it is recycled on every
			// path.
			data.recycle();
		}
		return reply;
	}

	/**
	 * The codes 1 to 40 are literals, so each one must equal the code the stub dispatches on for
	 * the same method. Renumbering one side alone sends calls to the wrong method.
	 */
	@Override
	public void registerCallback(IAudioPlaybackServiceCallback callback) throws RemoteException {
		Parcel data = start();
		// A null callback is written as a null binder rather than skipped, so the reader still
		// finds one entry where it expects it.
		data.writeStrongBinder(callback != null ? callback.asBinder() : null);
		call(1, data).recycle();
	}

	@Override
	public void unregisterCallback(IAudioPlaybackServiceCallback callback) throws RemoteException {
		Parcel data = start();
		data.writeStrongBinder(callback != null ? callback.asBinder() : null);
		call(2, data).recycle();
	}

	@Override
	public int open(String path) throws RemoteException {
		Parcel data = start();
		data.writeString(path);
		// The reply holds the exception header and then one int; it is read before the reply is
		// recycled, because a recycled Parcel may be reused.
		Parcel reply = call(3, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public void noOp() throws RemoteException {
		Parcel data = start();
		call(4, data).recycle();
	}

	@Override
	public void play() throws RemoteException {
		Parcel data = start();
		call(5, data).recycle();
	}

	@Override
	public void pause() throws RemoteException {
		Parcel data = start();
		call(6, data).recycle();
	}

	@Override
	public void rewind() throws RemoteException {
		Parcel data = start();
		call(7, data).recycle();
	}

	@Override
	public void seekTo(int position) throws RemoteException {
		Parcel data = start();
		data.writeInt(position);
		call(8, data).recycle();
	}

	@Override
	public void close() throws RemoteException {
		Parcel data = start();
		call(9, data).recycle();
	}

	@Override
	public int getPosition() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(10, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int getDuration() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(11, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public boolean isPlaying() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(12, data);
		// Booleans travel as ints and any nonzero value reads as true, so a reply of 1 or 2 both
		// give true and only 0 gives false.
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public void setTempo(float tempo) throws RemoteException {
		Parcel data = start();
		data.writeFloat(tempo);
		call(13, data).recycle();
	}

	@Override
	public void setPitch(float semiTones) throws RemoteException {
		Parcel data = start();
		data.writeFloat(semiTones);
		call(14, data).recycle();
	}

	@Override
	public void setSpeechMode() throws RemoteException {
		Parcel data = start();
		call(15, data).recycle();
	}

	@Override
	public void setMusicMode() throws RemoteException {
		Parcel data = start();
		call(16, data).recycle();
	}

	@Override
	public void setMonoMix(boolean enabled) throws RemoteException {
		Parcel data = start();
		// true is sent as 1 and false as 0, the same form the is-methods decode with != 0.
		data.writeInt(enabled ? 1 : 0);
		call(17, data).recycle();
	}

	@Override
	public long getSampleRate() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(18, data);
		// The value is read with readLong, 8 bytes, so the service must write it with writeLong or
		// the result comes back wrong.
		long result = reply.readLong();
		reply.recycle();
		return result;
	}

	@Override
	public int getChannelCount() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(19, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public void setSessionId(int sessionId) throws RemoteException {
		Parcel data = start();
		data.writeInt(sessionId);
		call(20, data).recycle();
	}

	@Override
	public int getSessionId() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(21, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int setVolume(float left, float right) throws RemoteException {
		Parcel data = start();
		// Left goes before right. setVolume(0.2f, 0.8f) reaches the service as left 0.2 and right
		// 0.8 only if it reads the two floats in the same order.
		data.writeFloat(left);
		data.writeFloat(right);
		Parcel reply = call(22, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int setBufferSize(int sampleCount) throws RemoteException {
		Parcel data = start();
		data.writeInt(sampleCount);
		Parcel reply = call(23, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int getBufferSize() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(24, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int setBufferCount(int value) throws RemoteException {
		Parcel data = start();
		data.writeInt(value);
		Parcel reply = call(25, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public int getBufferCount() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(26, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public boolean isEqualizerEnabled() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(27, data);
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public void setEqualizerEnabled(boolean enable) throws RemoteException {
		Parcel data = start();
		data.writeInt(enable ? 1 : 0);
		call(28, data).recycle();
	}

	@Override
	public int getEqualizerBandLevel(int band) throws RemoteException {
		Parcel data = start();
		data.writeInt(band);
		Parcel reply = call(29, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public void setEqualizerBandLevel(int band, int bandLevel) throws RemoteException {
		Parcel data = start();
		data.writeInt(band);
		data.writeInt(bandLevel);
		call(30, data).recycle();
	}

	@Override
	public boolean isBassBoostEnabled() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(31, data);
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public void setBassBoostEnabled(boolean enable) throws RemoteException {
		Parcel data = start();
		data.writeInt(enable ? 1 : 0);
		call(32, data).recycle();
	}

	@Override
	public int getBassBoostStrength() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(33, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public void setBassBoostStrength(int strength) throws RemoteException {
		Parcel data = start();
		data.writeInt(strength);
		call(34, data).recycle();
	}

	@Override
	public boolean isReverbEnabled() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(35, data);
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public void setReverbEnabled(boolean enabled) throws RemoteException {
		Parcel data = start();
		data.writeInt(enabled ? 1 : 0);
		call(36, data).recycle();
	}

	@Override
	public int getReverbPreset() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(37, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public void setReverbPreset(int preset) throws RemoteException {
		Parcel data = start();
		data.writeInt(preset);
		call(38, data).recycle();
	}

	@Override
	public boolean isReverbActive() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(39, data);
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public long getFileSize() throws RemoteException {
		Parcel data = start();
		Parcel reply = call(40, data);
		long result = reply.readLong();
		reply.recycle();
		return result;
	}
}
