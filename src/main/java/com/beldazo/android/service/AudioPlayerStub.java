package com.beldazo.android.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub that dispatches incoming transactions to the IAudioPlayer methods.
 */
public abstract class AudioPlayerStub extends Binder implements IAudioPlayer {
    /**
     * Interface token shared by both ends. In each case, enforceInterface compares it with the
     * token the caller wrote at the start of the parcel. queryLocalInterface in asInterface finds
     * the local object by the same string. Changing it on one side only makes every remote call
     * fail the check and stops same-process lookups from finding this object.
     */
    static final String DESCRIPTOR = "com.beldazo.android.service.IAudioPlayer";

    /**
     * Every code here is part of the wire contract with callers in other processes. A client sends
     * the number, not the method name, so changing, reusing or reordering a value silently routes
     * calls to a different method. New methods should take the next unused number after 136.
     * Numbering starts at 1, the value of IBinder.FIRST_CALL_TRANSACTION, and every code must stay
     * at or below IBinder.LAST_CALL_TRANSACTION.
     */
    static final int TRANSACTION_registerCallback = 1;
    static final int TRANSACTION_unregisterCallback = 2;
    static final int TRANSACTION_isOpen = 3;
    static final int TRANSACTION_dispose = 4;
    static final int TRANSACTION_setSource = 5;
    static final int TRANSACTION_isTrackSupported = 6;
    static final int TRANSACTION_prefetch = 7;
    static final int TRANSACTION_isEffectActive = 8;
    static final int TRANSACTION_clearState = 9;
    static final int TRANSACTION_refresh = 10;
    static final int TRANSACTION_updateState = 11;
    static final int TRANSACTION_pause = 12;
    static final int TRANSACTION_play = 13;
    static final int TRANSACTION_seekTo = 14;
    static final int TRANSACTION_getPlayState = 15;
    static final int TRANSACTION_getProgress = 16;
    static final int TRANSACTION_isEnded = 17;
    static final int TRANSACTION_resume = 18;
    static final int TRANSACTION_reset = 19;
    static final int TRANSACTION_skipNext = 20;
    static final int TRANSACTION_skipPrevious = 21;
    static final int TRANSACTION_setStreamType = 22;
    static final int TRANSACTION_setReadBufferSize = 23;
    static final int TRANSACTION_clearQueue = 24;
    static final int TRANSACTION_getChannels = 25;
    static final int TRANSACTION_getChannelMask = 26;
    static final int TRANSACTION_getEqualizerBandCount = 27;
    static final int TRANSACTION_getReadBufferSize = 28;
    static final int TRANSACTION_release = 29;
    static final int TRANSACTION_setEqualizerEnabled = 30;
    static final int TRANSACTION_isEqualizerEnabled = 31;
    static final int TRANSACTION_flush = 32;
    static final int TRANSACTION_notifyListeners = 33;
    static final int TRANSACTION_setTempo = 34;
    static final int TRANSACTION_setPitch = 35;
    static final int TRANSACTION_stopAll = 36;
    static final int TRANSACTION_resetEffects = 37;
    static final int TRANSACTION_setLooping = 38;
    static final int TRANSACTION_isReady = 39;
    static final int TRANSACTION_getDurationMs = 40;
    static final int TRANSACTION_getBitrate = 41;
    static final int TRANSACTION_hasAlbumArt = 42;
    static final int TRANSACTION_getNativeState = 43;
    static final int TRANSACTION_getMaxVolume = 44;
    static final int TRANSACTION_getMinVolume = 45;
    static final int TRANSACTION_getAudioBufferSize = 46;
    static final int TRANSACTION_getMinBufferSize = 47;
    static final int TRANSACTION_getBufferCountValue = 48;
    static final int TRANSACTION_getLeftGain = 49;
    static final int TRANSACTION_getRightGain = 50;
    static final int TRANSACTION_getBalance = 51;
    static final int TRANSACTION_getMasterVolume = 52;
    static final int TRANSACTION_setVolume = 53;
    static final int TRANSACTION_isStreaming = 54;
    static final int TRANSACTION_isMuted = 55;
    static final int TRANSACTION_isRepeating = 56;
    static final int TRANSACTION_isReverbEnabled = 57;
    static final int TRANSACTION_setBassBoostEnabled = 58;
    static final int TRANSACTION_getEqualizerBandLevel = 59;
    static final int TRANSACTION_getBandFrequency = 60;
    static final int TRANSACTION_getBassBoostLevel = 61;
    static final int TRANSACTION_getEqualizerBandFrequency = 62;
    static final int TRANSACTION_getSampleAt = 63;
    static final int TRANSACTION_setEqualizerBandLevel = 64;
    static final int TRANSACTION_getReverbLevel = 65;
    static final int TRANSACTION_getTrackName = 66;
    static final int TRANSACTION_getEffectParam = 67;
    static final int TRANSACTION_isBassBoostEnabled = 68;
    static final int TRANSACTION_setReverbEnabled = 69;
    static final int TRANSACTION_getSessionId = 70;
    static final int TRANSACTION_isVirtualizerEnabled = 71;
    static final int TRANSACTION_setBassBoostStrength = 72;
    static final int TRANSACTION_isMonoMix = 73;
    static final int TRANSACTION_setVirtualizerEnabled = 74;
    static final int TRANSACTION_getOutputMode = 75;
    static final int TRANSACTION_setReverbPreset = 76;
    static final int TRANSACTION_getBitDepth = 77;
    static final int TRANSACTION_getTitle = 78;
    static final int TRANSACTION_getArtist = 79;
    static final int TRANSACTION_getAlbum = 80;
    static final int TRANSACTION_getComposer = 81;
    static final int TRANSACTION_getYear = 82;
    static final int TRANSACTION_getAlbumArt = 83;
    static final int TRANSACTION_getGenre = 84;
    static final int TRANSACTION_getEncoding = 85;
    static final int TRANSACTION_getFormat = 86;
    static final int TRANSACTION_getEffectName = 87;
    static final int TRANSACTION_getEqualizerBandIndex = 88;
    static final int TRANSACTION_getTempo = 89;
    static final int TRANSACTION_getPitch = 90;
    static final int TRANSACTION_getRate = 91;
    static final int TRANSACTION_getGain = 92;
    static final int TRANSACTION_setPresetName = 93;
    static final int TRANSACTION_getSpeed = 94;
    static final int TRANSACTION_getCodecName = 95;
    static final int TRANSACTION_openSourceWithOffset = 96;
    static final int TRANSACTION_openSourceWithHeader = 97;
    static final int TRANSACTION_setSourceOption = 98;
    static final int TRANSACTION_getIntParam = 99;
    static final int TRANSACTION_setMetadataOption = 100;
    static final int TRANSACTION_setHeaderOption = 101;
    static final int TRANSACTION_getStringParam = 102;
    static final int TRANSACTION_getPropertyString = 103;
    static final int TRANSACTION_getMetadata = 104;
    static final int TRANSACTION_getReverbParam = 105;
    static final int TRANSACTION_getTrackNumber = 106;
    static final int TRANSACTION_getBandLevel = 107;
    static final int TRANSACTION_getTrackCount = 108;
    static final int TRANSACTION_isPaused = 109;
    static final int TRANSACTION_pausePlayback = 110;
    static final int TRANSACTION_isCrossfading = 111;
    static final int TRANSACTION_setRate = 112;
    static final int TRANSACTION_setGain = 113;
    static final int TRANSACTION_setBalance = 114;
    static final int TRANSACTION_setReverbLevel = 115;
    static final int TRANSACTION_setMuted = 116;
    static final int TRANSACTION_setNormalize = 117;
    static final int TRANSACTION_setShuffle = 118;
    static final int TRANSACTION_setVolumeIndex = 119;
    static final int TRANSACTION_getFileSize = 120;
    static final int TRANSACTION_getPlayedBytes = 121;
    static final int TRANSACTION_setOutputDevice = 122;
    static final int TRANSACTION_startPlayback = 123;
    static final int TRANSACTION_stopPlayback = 124;
    static final int TRANSACTION_setCrossfade = 125;
    static final int TRANSACTION_hasFeature = 126;
    static final int TRANSACTION_setSampleRate = 127;
    static final int TRANSACTION_setFade = 128;
    static final int TRANSACTION_clearEffects = 129;
    static final int TRANSACTION_setKeepAlive = 130;
    static final int TRANSACTION_setAutoGain = 131;
    static final int TRANSACTION_setRepeat = 132;
    static final int TRANSACTION_setEffectEnabled = 133;
    static final int TRANSACTION_seekToMillis = 134;
    static final int TRANSACTION_scheduleSeek = 135;
    static final int TRANSACTION_setTag = 136;

    /**
     * attachInterface registers this object under DESCRIPTOR so that queryLocalInterface in
     * asInterface can find it. Without this step, even callers in the same process would go
     * through a proxy and pay for parcel marshalling on every call.
     */
    public AudioPlayerStub() {
        super();
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Turns a binder into an IAudioPlayer, and null in gives null out. If the binder lives in this
     * process and answers to this descriptor, the object itself is returned and calls are direct
     * Java calls. Otherwise a new AudioPlayerProxy wraps the binder, so each call on this path
     * creates a new wrapper.
     */
    public static IAudioPlayer asInterface(IBinder obj) {
        if ((obj == null)) return null;
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // The instanceof test sends any local object registered under this descriptor that does
        // not implement IAudioPlayer to the proxy path instead of casting it.
        if (((iin != null) && (iin instanceof IAudioPlayer)))
            return ((IAudioPlayer) iin);
        return new AudioPlayerProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // The caller of this query writes no interface token, so this case answers with the
            // descriptor without calling enforceInterface.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                // Returning true marks the code as handled. Every case returns at its end, so none
                // falls through to the next case or reaches the super call.
                return true;
            }
            case TRANSACTION_registerCallback: {
                // The token is checked before any argument is read. A parcel written for another
                // interface is rejected here instead of being decoded as arguments.
                data.enforceInterface(DESCRIPTOR);
                // The binder read here is null when the caller sent none. It goes to
                // AudioCallback.asInterface without a check, and whatever that returns is what
                // registerCallback receives.
                registerCallback(AudioCallback.asInterface(data.readStrongBinder()));
                // The status header must come before any result, because the caller reads the
                // exception state before reading return values. If the method throws, this line is
                // never reached and no success header is written.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterCallback: {
                data.enforceInterface(DESCRIPTOR);
                // Unregistering gets its own wrapper around the incoming binder. Matching it
                // against an earlier registration depends on how unregisterCallback compares
                // callbacks.
                unregisterCallback(AudioCallback.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isOpen: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isOpen();
                reply.writeNoException();
                // Booleans travel as ints, with true sent as 1 and false as 0, and the caller must
                // read them back with readInt.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_dispose: {
                data.enforceInterface(DESCRIPTOR);
                dispose();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setSource: {
                data.enforceInterface(DESCRIPTOR);
                // readString yields null when the caller wrote null. The value is passed on
                // without a check, so setSource receives null paths as they come.
                String mediaPath = data.readString();
                setSource(mediaPath);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isTrackSupported: {
                data.enforceInterface(DESCRIPTOR);
                // The index arrives unchecked. Any range check has to happen inside
                // isTrackSupported.
                int trackIdx = data.readInt();
                boolean _result = isTrackSupported(trackIdx);
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_prefetch: {
                data.enforceInterface(DESCRIPTOR);
                prefetch();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isEffectActive: {
                data.enforceInterface(DESCRIPTOR);
                int effectType = data.readInt();
                boolean _result = isEffectActive(effectType);
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_clearState: {
                data.enforceInterface(DESCRIPTOR);
                clearState();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_refresh: {
                data.enforceInterface(DESCRIPTOR);
                refresh();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_updateState: {
                data.enforceInterface(DESCRIPTOR);
                updateState();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_pause: {
                data.enforceInterface(DESCRIPTOR);
                pause();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_play: {
                data.enforceInterface(DESCRIPTOR);
                play();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_seekTo: {
                data.enforceInterface(DESCRIPTOR);
                // An int position can carry at most 2,147,483,647. Larger positions have to go
                // through seekToMillis.
                int position = data.readInt();
                seekTo(position);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getPlayState: {
                data.enforceInterface(DESCRIPTOR);
                // The stub does not interpret the state. Whatever int getPlayState returns is sent
                // unchanged.
                int _result = getPlayState();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getProgress: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getProgress();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_isEnded: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isEnded();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_resume: {
                data.enforceInterface(DESCRIPTOR);
                resume();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_reset: {
                data.enforceInterface(DESCRIPTOR);
                reset();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_skipNext: {
                data.enforceInterface(DESCRIPTOR);
                skipNext();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_skipPrevious: {
                data.enforceInterface(DESCRIPTOR);
                skipPrevious();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setStreamType: {
                data.enforceInterface(DESCRIPTOR);
                int streamType = data.readInt();
                setStreamType(streamType);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setReadBufferSize: {
                data.enforceInterface(DESCRIPTOR);
                int size = data.readInt();
                setReadBufferSize(size);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_clearQueue: {
                data.enforceInterface(DESCRIPTOR);
                clearQueue();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getChannels: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getChannels();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getChannelMask: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getChannelMask();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getEqualizerBandCount: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getEqualizerBandCount();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getReadBufferSize: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getReadBufferSize();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_release: {
                data.enforceInterface(DESCRIPTOR);
                release();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setEqualizerEnabled: {
                data.enforceInterface(DESCRIPTOR);
                // Any nonzero int counts as true, so a caller that writes 2 or -1 still enables
                // the equalizer.
                boolean enabled = (0 != data.readInt());
                setEqualizerEnabled(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isEqualizerEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isEqualizerEnabled();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_flush: {
                data.enforceInterface(DESCRIPTOR);
                flush();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_notifyListeners: {
                data.enforceInterface(DESCRIPTOR);
                notifyListeners();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setTempo: {
                data.enforceInterface(DESCRIPTOR);
                // The tempo float is passed through without a range check, including NaN or
                // negative values.
                float tempo = data.readFloat();
                setTempo(tempo);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setPitch: {
                data.enforceInterface(DESCRIPTOR);
                float pitch = data.readFloat();
                setPitch(pitch);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stopAll: {
                data.enforceInterface(DESCRIPTOR);
                stopAll();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_resetEffects: {
                data.enforceInterface(DESCRIPTOR);
                resetEffects();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setLooping: {
                data.enforceInterface(DESCRIPTOR);
                boolean loop = (0 != data.readInt());
                setLooping(loop);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isReady: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isReady();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_getDurationMs: {
                data.enforceInterface(DESCRIPTOR);
                long _result = getDurationMs();
                reply.writeNoException();
                // A long takes eight bytes in the reply, so the caller must use readLong. Reading
                // an int here would leave the remaining four bytes in the stream.
                reply.writeLong(_result);
                return true;
            }
            case TRANSACTION_getBitrate: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getBitrate();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_hasAlbumArt: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = hasAlbumArt();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_getNativeState: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getNativeState();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getMaxVolume: {
                data.enforceInterface(DESCRIPTOR);
                // Floats go out as four-byte values and must be read with readFloat on the calling
                // side.
                float _result = getMaxVolume();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_getMinVolume: {
                data.enforceInterface(DESCRIPTOR);
                float _result = getMinVolume();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_getAudioBufferSize: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getAudioBufferSize();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getMinBufferSize: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getMinBufferSize();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getBufferCountValue: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getBufferCountValue();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getLeftGain: {
                data.enforceInterface(DESCRIPTOR);
                float _result = getLeftGain();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_getRightGain: {
                data.enforceInterface(DESCRIPTOR);
                float _result = getRightGain();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_getBalance: {
                data.enforceInterface(DESCRIPTOR);
                float _result = getBalance();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_getMasterVolume: {
                data.enforceInterface(DESCRIPTOR);
                float _result = getMasterVolume();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_setVolume: {
                data.enforceInterface(DESCRIPTOR);
                // Left is read before right, so the caller must write them in that order or the
                // channels are swapped without any error.
                float left = data.readFloat();
                float right = data.readFloat();
                // The int returned by setVolume is sent back after the exception header, so the
                // caller reads the status first and this value second.
                int _result = setVolume(left, right);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_isStreaming: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isStreaming();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_isMuted: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isMuted();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_isRepeating: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isRepeating();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_isReverbEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isReverbEnabled();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_setBassBoostEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean enabled = (0 != data.readInt());
                setBassBoostEnabled(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getEqualizerBandLevel: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getEqualizerBandLevel();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getBandFrequency: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getBandFrequency();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getBassBoostLevel: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getBassBoostLevel();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getEqualizerBandFrequency: {
                data.enforceInterface(DESCRIPTOR);
                int band = data.readInt();
                int _result = getEqualizerBandFrequency(band);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getSampleAt: {
                data.enforceInterface(DESCRIPTOR);
                int position = data.readInt();
                int _result = getSampleAt(position);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setEqualizerBandLevel: {
                data.enforceInterface(DESCRIPTOR);
                // Band index first, then level. Both are ints and are passed on without range
                // checks.
                int band = data.readInt();
                int level = data.readInt();
                setEqualizerBandLevel(band, level);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getReverbLevel: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getReverbLevel();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getTrackName: {
                data.enforceInterface(DESCRIPTOR);
                int trackIdx = data.readInt();
                String _result = getTrackName(trackIdx);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getEffectParam: {
                data.enforceInterface(DESCRIPTOR);
                // Effect type first, then parameter id. The stub does not interpret either value.
                int effectType = data.readInt();
                int param = data.readInt();
                int _result = getEffectParam(effectType, param);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_isBassBoostEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isBassBoostEnabled();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_setReverbEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean enabled = (0 != data.readInt());
                setReverbEnabled(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getSessionId: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getSessionId();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_isVirtualizerEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isVirtualizerEnabled();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_setBassBoostStrength: {
                data.enforceInterface(DESCRIPTOR);
                int strength = data.readInt();
                setBassBoostStrength(strength);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isMonoMix: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isMonoMix();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_setVirtualizerEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean enabled = (0 != data.readInt());
                setVirtualizerEnabled(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getOutputMode: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getOutputMode();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setReverbPreset: {
                data.enforceInterface(DESCRIPTOR);
                int preset = data.readInt();
                setReverbPreset(preset);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getBitDepth: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getBitDepth();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getTitle: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getTitle();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getArtist: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getArtist();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getAlbum: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getAlbum();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getComposer: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getComposer();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getYear: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getYear();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getAlbumArt: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _result = getAlbumArt();
                reply.writeNoException();
                // A null array is written as a null marker and reads back as null on the calling
                // side. This keeps a track with no art distinct from a zero-length array.
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_getGenre: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getGenre();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getEncoding: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getEncoding();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getFormat: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getFormat();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getEffectName: {
                data.enforceInterface(DESCRIPTOR);
                int effectType = data.readInt();
                String _result = getEffectName(effectType);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getEqualizerBandIndex: {
                data.enforceInterface(DESCRIPTOR);
                int frequency = data.readInt();
                int _result = getEqualizerBandIndex(frequency);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getTempo: {
                data.enforceInterface(DESCRIPTOR);
                float _result = getTempo();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_getPitch: {
                data.enforceInterface(DESCRIPTOR);
                float _result = getPitch();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_getRate: {
                data.enforceInterface(DESCRIPTOR);
                float _result = getRate();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_getGain: {
                data.enforceInterface(DESCRIPTOR);
                float _result = getGain();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_setPresetName: {
                data.enforceInterface(DESCRIPTOR);
                // Int preset first, then the name string, which may be null.
                int preset = data.readInt();
                String name = data.readString();
                setPresetName(preset, name);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getSpeed: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getSpeed();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getCodecName: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getCodecName();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_openSourceWithOffset: {
                data.enforceInterface(DESCRIPTOR);
                // The three arguments arrive in a fixed order: path string, int offset, then
                // header string. Either string may be null.
                String mediaPath = data.readString();
                int offset = data.readInt();
                String mediaHeader = data.readString();
                int _result = openSourceWithOffset(mediaPath, offset, mediaHeader);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_openSourceWithHeader: {
                data.enforceInterface(DESCRIPTOR);
                // Path first, then header. Swapping them on the calling side passes the header as
                // the path without any error.
                String mediaPath = data.readString();
                String mediaHeader = data.readString();
                int _result = openSourceWithHeader(mediaPath, mediaHeader);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setSourceOption: {
                data.enforceInterface(DESCRIPTOR);
                // Option name first, then value. Either may be null, and the int result goes back
                // after the header.
                String option = data.readString();
                String value = data.readString();
                int _result = setSourceOption(option, value);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getIntParam: {
                data.enforceInterface(DESCRIPTOR);
                // The key may be null, and getIntParam receives it as is.
                String key = data.readString();
                int _result = getIntParam(key);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setMetadataOption: {
                data.enforceInterface(DESCRIPTOR);
                // Key first, then value, in the same layout as setSourceOption and
                // setHeaderOption. Mixing up the order on the calling side swaps key and value
                // without any error.
                String key = data.readString();
                String value = data.readString();
                int _result = setMetadataOption(key, value);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setHeaderOption: {
                data.enforceInterface(DESCRIPTOR);
                String key = data.readString();
                String value = data.readString();
                int _result = setHeaderOption(key, value);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getStringParam: {
                data.enforceInterface(DESCRIPTOR);
                String key = data.readString();
                String _result = getStringParam(key);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getPropertyString: {
                data.enforceInterface(DESCRIPTOR);
                String key = data.readString();
                String _result = getPropertyString(key);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getMetadata: {
                data.enforceInterface(DESCRIPTOR);
                String key = data.readString();
                String _result = getMetadata(key);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getReverbParam: {
                data.enforceInterface(DESCRIPTOR);
                int param = data.readInt();
                int _result = getReverbParam(param);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getTrackNumber: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getTrackNumber();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getBandLevel: {
                data.enforceInterface(DESCRIPTOR);
                int band = data.readInt();
                int _result = getBandLevel(band);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getTrackCount: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getTrackCount();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_isPaused: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isPaused();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_pausePlayback: {
                data.enforceInterface(DESCRIPTOR);
                pausePlayback();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isCrossfading: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isCrossfading();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_setRate: {
                data.enforceInterface(DESCRIPTOR);
                float rate = data.readFloat();
                setRate(rate);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setGain: {
                data.enforceInterface(DESCRIPTOR);
                float gain = data.readFloat();
                setGain(gain);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setBalance: {
                data.enforceInterface(DESCRIPTOR);
                float balance = data.readFloat();
                setBalance(balance);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setReverbLevel: {
                data.enforceInterface(DESCRIPTOR);
                float level = data.readFloat();
                setReverbLevel(level);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setMuted: {
                data.enforceInterface(DESCRIPTOR);
                boolean muted = (0 != data.readInt());
                setMuted(muted);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setNormalize: {
                data.enforceInterface(DESCRIPTOR);
                boolean normalize = (0 != data.readInt());
                setNormalize(normalize);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setShuffle: {
                data.enforceInterface(DESCRIPTOR);
                boolean shuffle = (0 != data.readInt());
                setShuffle(shuffle);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setVolumeIndex: {
                data.enforceInterface(DESCRIPTOR);
                int volumeIndex = data.readInt();
                setVolumeIndex(volumeIndex);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getFileSize: {
                data.enforceInterface(DESCRIPTOR);
                long _result = getFileSize();
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case TRANSACTION_getPlayedBytes: {
                data.enforceInterface(DESCRIPTOR);
                long _result = getPlayedBytes();
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case TRANSACTION_setOutputDevice: {
                // The device string may be null and reaches setOutputDevice unchanged.
                data.enforceInterface(DESCRIPTOR);
                String device = data.readString();
                setOutputDevice(device);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_startPlayback: {
                data.enforceInterface(DESCRIPTOR);
                startPlayback();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stopPlayback: {
                data.enforceInterface(DESCRIPTOR);
                stopPlayback();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setCrossfade: {
                data.enforceInterface(DESCRIPTOR);
                // Two booleans are read in order. Writing them the other way round on the calling
                // side swaps enabled and continueNext, and nothing detects it.
                boolean enabled = (0 != data.readInt());
                boolean continueNext = (0 != data.readInt());
                setCrossfade(enabled, continueNext);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_hasFeature: {
                data.enforceInterface(DESCRIPTOR);
                // The feature name may be null. The answer goes back as 1 or 0.
                String feature = data.readString();
                boolean _result = hasFeature(feature);
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_setSampleRate: {
                data.enforceInterface(DESCRIPTOR);
                int sampleRate = data.readInt();
                setSampleRate(sampleRate);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setFade: {
                data.enforceInterface(DESCRIPTOR);
                // Same two-flag layout as setCrossfade: enabled first, reverse second.
                boolean enabled = (0 != data.readInt());
                boolean reverse = (0 != data.readInt());
                setFade(enabled, reverse);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_clearEffects: {
                data.enforceInterface(DESCRIPTOR);
                clearEffects();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setKeepAlive: {
                data.enforceInterface(DESCRIPTOR);
                boolean keepAlive = (0 != data.readInt());
                setKeepAlive(keepAlive);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setAutoGain: {
                data.enforceInterface(DESCRIPTOR);
                boolean enabled = (0 != data.readInt());
                setAutoGain(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setRepeat: {
                data.enforceInterface(DESCRIPTOR);
                boolean repeat = (0 != data.readInt());
                setRepeat(repeat);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setEffectEnabled: {
                data.enforceInterface(DESCRIPTOR);
                // The effect type comes first, then the flag as an int, with any nonzero value
                // meaning enabled.
                int effectType = data.readInt();
                boolean enabled = (0 != data.readInt());
                setEffectEnabled(effectType, enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_seekToMillis: {
                data.enforceInterface(DESCRIPTOR);
                // The position is read as a long, so values above 2,147,483,647, the limit of the
                // int that seekTo carries, arrive intact.
                long positionMs = data.readLong();
                seekToMillis(positionMs);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_scheduleSeek: {
                data.enforceInterface(DESCRIPTOR);
                // Two ints and then a long, 4 + 4 + 8 = 16 bytes after the token. The caller must
                // write startTime, endTime and timestamp in that order.
                int startTime = data.readInt();
                int endTime = data.readInt();
                long timestamp = data.readLong();
                scheduleSeek(startTime, endTime, timestamp);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setTag: {
                data.enforceInterface(DESCRIPTOR);
                // The tag may be null and is passed on without a check.
                String tag = data.readString();
                setTag(tag);
                reply.writeNoException();
                return true;
            }
        }
        // Codes not matched above go to Binder.onTransact. It handles the framework's own
        // transaction codes and returns false for anything else, which tells the caller the call
        // was not handled. A code above 136 sent by a client with a longer list ends up here.
        return super.onTransact(code, data, reply, flags);
    }

}
