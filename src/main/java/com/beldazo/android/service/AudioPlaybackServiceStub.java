/*
 * Server-side Binder dispatcher for the audio playback interface. A remote call reaches onTransact
 * with a numeric code. Each case checks the interface token and reads arguments from the data
 * Parcel in the order the sender wrote them. It then calls the matching IAudioPlaybackService
 * method, which a concrete subclass provides, and writes a no-exception marker followed by any
 * result into the reply. On the client side, asInterface returns the object itself when the binder
 * is in the same process, and otherwise wraps it in AudioPlaybackServiceProxy, which must use the
 * same codes and argument order.
 */
package com.beldazo.android.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Abstract because the playback operations come from IAudioPlaybackService and are left to a
 * subclass; this class supplies only the transport between a caller's transaction and those
 * methods.
 */
public abstract class AudioPlaybackServiceStub extends Binder implements IAudioPlaybackService {

	/**
	 * Construct the stub and attach it to the interface.
	 */
    public AudioPlaybackServiceStub() {
        // Registering under the descriptor lets queryLocalInterface on this binder return this
        // object, so in-process callers of asInterface skip marshalling; the string must match the
        // one checked by enforceInterface and returned for INTERFACE_TRANSACTION.
        attachInterface(this, "com.beldazo.android.service.IAudioPlaybackService");
    }

    /**
     * Cast an IBinder object into an IAudioPlaybackService interface,
     * generating a proxy if needed.
     */
    public static IAudioPlaybackService asInterface(IBinder obj) {
        // A null binder yields a null interface rather than a proxy wrapped around nothing.
        if ((obj == null)) {
            return null;
        }
        // queryLocalInterface returns the attached object only when the binder lives in this
        // process, and returns null for a remote one.
        IInterface iin = obj.queryLocalInterface("com.beldazo.android.service.IAudioPlaybackService");
        // The instanceof check ensures that only an object actually implementing this interface is
        // returned directly.
        if (((iin != null) && (iin instanceof IAudioPlaybackService))) {
            return ((IAudioPlaybackService)iin);
        }
        // Remote binder: each method called on the proxy becomes a transaction that onTransact
        // handles in the owning process.
        return new AudioPlaybackServiceProxy(obj);
    }

    @Override 
    public IBinder asBinder() {
        // The stub is itself the Binder, so the binder handed to clients is this object.
        return this;
    }

    /**
     * Returning true reports the code as handled, and the reply is sent back to the caller. Every
     * case must read arguments with the same types and in the same order the proxy wrote them,
     * because a Parcel has no field names and a mismatch misreads the data without any error.
     */
    @Override 
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
        // Descriptor queries are answered without enforceInterface, since the caller is asking
        // what the token is and has not sent one.
        case INTERFACE_TRANSACTION: {
            reply.writeString("com.beldazo.android.service.IAudioPlaybackService");
            return true;
        }

        case 1: {
            // enforceInterface consumes the token the proxy wrote first and throws
            // SecurityException on a mismatch, so a parcel meant for another interface is rejected
            // before any argument is read.
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            IAudioPlaybackServiceCallback cb;
            // The raw binder is converted through the callback stub's asInterface, so a callback
            // from the same process arrives as its own object.
            cb = AudioPlaybackServiceCallbackStub.asInterface(data.readStrongBinder());
            registerCallback(cb);
            // The marker comes before any result, and the reading side consumes it first to learn
            // whether the call failed.
            reply.writeNoException();
            return true;
        }

        case 2: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            IAudioPlaybackServiceCallback cb;
            // Converted the same way as in code 1, so registration and unregistration receive
            // objects built by the same path.
            cb = AudioPlaybackServiceCallbackStub.asInterface(data.readStrongBinder());
            unregisterCallback(cb);
            reply.writeNoException();
            return true;
        }

        case 3: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final String uri = data.readString();
            // The uri string is read before calling open, and the int result is written only after
            // the no-exception marker.
            final int result = open(uri);
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case 4: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            // No arguments and no result: the reply carries only the marker.
            noOp();
            reply.writeNoException();
            return true;
        }

        case 5: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            play();
            reply.writeNoException();
            return true;
        }

        case 6: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            pause();
            reply.writeNoException();
            return true;
        }

        case 7: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            rewind();
            reply.writeNoException();
            return true;
        }

        case 8: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            // Position for seekTo travels as a plain int in milliseconds, as the name states.
            final int msec = data.readInt();
            seekTo(msec);
            reply.writeNoException();
            return true;
        }

        case 9: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            close();
            reply.writeNoException();
            return true;
        }

        case 10: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            // The value from getPosition is stored under this name and sent back as a single int.
            final int bufferCount = getPosition();
            reply.writeNoException();
            reply.writeInt(bufferCount);
            return true;
        }

        case 11: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final int result = getDuration();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case 12: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final boolean result = isPlaying();
            reply.writeNoException();
            // Booleans travel as ints, 1 for true and 0 for false, because the reply is written
            // with writeInt.
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        case 13: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            // readFloat must pair with a writeFloat on the sending side, since reading four bytes
            // as an int would yield a different value.
            final float tempo = data.readFloat();
            setTempo(tempo);
            reply.writeNoException();
            return true;
        }

        case 14: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final float pitch = data.readFloat();
            setPitch(pitch);
            reply.writeNoException();
            return true;
        }

        case 15: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            setSpeechMode();
            reply.writeNoException();
            return true;
        }

        case 16: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            setMusicMode();
            reply.writeNoException();
            return true;
        }

        case 17: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            // Any nonzero int counts as true here, so both 1 and -1 enable mono mix.
            final boolean enabled = (0 != data.readInt());
            setMonoMix(enabled);
            reply.writeNoException();
            return true;
        }

        case 18: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            // Sample rate is sent as a long, so the reader must use readLong; reading an int would
            // take only half of the 8 bytes and shift later reads.
            final long result = getSampleRate();
            reply.writeNoException();
            reply.writeLong(result);
            return true;
        }

        case 19: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final int result = getChannelCount();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case 20: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final int sessionId = data.readInt();
            setSessionId(sessionId);
            reply.writeNoException();
            return true;
        }

        case 21: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final int result = getSessionId();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case 22: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            // Left is read before right, so the sender must write them in that order or the
            // channels are swapped.
            final float leftVolume = data.readFloat();
            final float rightVolume = data.readFloat();
            final int result = setVolume(leftVolume, rightVolume);
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case 23: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final int size = data.readInt();
            final int result = setBufferSize(size);
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case 24: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final int result = getBufferSize();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case 25: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final int count = data.readInt();
            final int result = setBufferCount(count);
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case 26: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final int result = getBufferCount();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case 27: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final boolean result = isEqualizerEnabled();
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        case 28: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final boolean enabled = (0 != data.readInt());
            setEqualizerEnabled(enabled);
            reply.writeNoException();
            return true;
        }

        case 29: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            // Band index only; the level comes back as an int after the marker.
            final int index = data.readInt();
            final int result = getEqualizerBandLevel(index);
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case 30: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final int index = data.readInt();
            // Index precedes level, the same order setEqualizerBandLevel takes them in.
            final int level = data.readInt();
            setEqualizerBandLevel(index, level);
            reply.writeNoException();
            return true;
        }

        case 31: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final boolean result = isBassBoostEnabled();
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        case 32: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final boolean enabled = (0 != data.readInt());
            setBassBoostEnabled(enabled);
            reply.writeNoException();
            return true;
        }

        case 33: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final int result = getBassBoostStrength();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case 34: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final int strength = data.readInt();
            setBassBoostStrength(strength);
            reply.writeNoException();
            return true;
        }

        case 35: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final boolean result = isReverbEnabled();
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        case 36: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final boolean enabled = (0 != data.readInt());
            setReverbEnabled(enabled);
            reply.writeNoException();
            return true;
        }

        case 37: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final int result = getReverbPreset();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case 38: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final int preset = data.readInt();
            setReverbPreset(preset);
            reply.writeNoException();
            return true;
        }

        case 39: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            final boolean result = isReverbActive();
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        case 40: {
            data.enforceInterface("com.beldazo.android.service.IAudioPlaybackService");
            // File size also travels as a long and needs readLong on the other side.
            final long result = getFileSize();
            reply.writeNoException();
            reply.writeLong(result);
            return true;
        }

        default: {
            // Codes with no case are handed to Binder's default handling, which covers the
            // framework's reserved transactions.
            return super.onTransact(code, data, reply, flags);
        }
        }
    }
}
