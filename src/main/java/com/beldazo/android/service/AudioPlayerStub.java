/*
 * Receives Binder transactions for the IAudioPlayer interface and turns each one into a call on
 * the abstract methods a subclass implements. A client gets an IAudioPlayer through asInterface.
 * In the same process that is this object itself; otherwise it is the IBinder wrapped in
 * AudioPlayerProxy. Incoming calls land in onTransact, where the numeric code picks a case. Each
 * case checks the DESCRIPTOR token, reads the arguments from data in a fixed order and calls the
 * method. It then writes a success header and any result into reply. The codes and the read order
 * form the wire layout the sending side has to mirror exactly.
 */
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
     * Interface token, used in four places: attachInterface registers this object under it,
     * queryLocalInterface looks it up, INTERFACE_TRANSACTION answers with it, and enforceInterface
     * requires every incoming data parcel to start with it. Changing the string makes each case
     * below reject senders that still write the old token.
     */
    static final String DESCRIPTOR = "com.beldazo.android.service.IAudioPlayer";

    /**
     * Codes run from 1 to 136 with no gaps, one per interface method, and onTransact switches on
     * them. The number, not the method name, is what crosses the process boundary, so the sending
     * side must use the same value for each method. All of them lie in the user range that starts
     * at IBinder.FIRST_CALL_TRANSACTION, which is 1.
     */
    static final int TRANSACTION_registerCallback = 1;
    static final int TRANSACTION_unregisterCallback = 2;
    static final int TRANSACTION_isOpen = 3;
    static final int TRANSACTION_clearPlaylist = 4;
    static final int TRANSACTION_addTrack = 5;
    static final int TRANSACTION_openTrack = 6;
    static final int TRANSACTION_play = 7;
    static final int TRANSACTION_playTrack = 8;
    static final int TRANSACTION_restoreLastPlaylist = 9;
    static final int TRANSACTION_previous = 10;
    static final int TRANSACTION_next = 11;
    static final int TRANSACTION_pause = 12;
    static final int TRANSACTION_stop = 13;
    static final int TRANSACTION_seekTo = 14;
    static final int TRANSACTION_getPosition = 15;
    static final int TRANSACTION_getDuration = 16;
    static final int TRANSACTION_isPlaying = 17;
    /**
     * Each play mode has its own argument-free code, 18 through 21, rather than one code carrying
     * a mode number; getPlayMode at 27 reports the current mode as an int.
     */
    static final int TRANSACTION_setPlayModeSingle = 18;
    static final int TRANSACTION_setPlayModeInOrder = 19;
    static final int TRANSACTION_setPlayModeRepeatOne = 20;
    static final int TRANSACTION_setPlayModeRepeatAll = 21;
    static final int TRANSACTION_setAbRepeatStart = 22;
    static final int TRANSACTION_setAbRepeatEnd = 23;
    static final int TRANSACTION_clearAbRepeat = 24;
    static final int TRANSACTION_getAbRepeatStart = 25;
    static final int TRANSACTION_getAbRepeatEnd = 26;
    static final int TRANSACTION_getPlayMode = 27;
    static final int TRANSACTION_getSavedPlayMode = 28;
    static final int TRANSACTION_cyclePlayMode = 29;
    static final int TRANSACTION_setShuffle = 30;
    static final int TRANSACTION_isShuffleEnabled = 31;
    static final int TRANSACTION_toggleShuffle = 32;
    static final int TRANSACTION_resetSoundSettings = 33;
    static final int TRANSACTION_setTempo = 34;
    static final int TRANSACTION_setPitch = 35;
    static final int TRANSACTION_enableSpeechSetting = 36;
    static final int TRANSACTION_disableSpeechSetting = 37;
    static final int TRANSACTION_setVocalRemover = 38;
    static final int TRANSACTION_isVocalRemoverEnabled = 39;
    static final int TRANSACTION_getSampleRate = 40;
    static final int TRANSACTION_getSessionId = 41;
    static final int TRANSACTION_isSpeechSettingEnabled = 42;
    static final int TRANSACTION_getChannelCount = 43;
    static final int TRANSACTION_getCurrentTempo = 44;
    static final int TRANSACTION_getCurrentPitch = 45;
    static final int TRANSACTION_getTrackCount = 46;
    static final int TRANSACTION_getTrackNumber = 47;
    static final int TRANSACTION_getCurrentIndex = 48;
    static final int TRANSACTION_getMinVolume = 49;
    static final int TRANSACTION_getMaxVolume = 50;
    static final int TRANSACTION_getLeftVolume = 51;
    static final int TRANSACTION_getRightVolume = 52;
    /**
     * setVolume is a setter that also has an int reply value, unlike most set codes here, which
     * return only the success header.
     */
    static final int TRANSACTION_setVolume = 53;
    static final int TRANSACTION_isEqualizerReady = 54;
    static final int TRANSACTION_isBassBoostReady = 55;
    static final int TRANSACTION_isReverbReady = 56;
    static final int TRANSACTION_isEqualizerEnabled = 57;
    static final int TRANSACTION_setEqualizerEnabled = 58;
    static final int TRANSACTION_getEqualizerBandCount = 59;
    static final int TRANSACTION_getMinBandLevel = 60;
    static final int TRANSACTION_getMaxBandLevel = 61;
    static final int TRANSACTION_getCenterFrequency = 62;
    static final int TRANSACTION_getEqualizerBandLevel = 63;
    static final int TRANSACTION_setEqualizerBandLevel = 64;
    static final int TRANSACTION_getPresetCount = 65;
    static final int TRANSACTION_getPresetName = 66;
    static final int TRANSACTION_getPresetBandLevel = 67;
    static final int TRANSACTION_isBassBoostEnabled = 68;
    static final int TRANSACTION_setBassBoostEnabled = 69;
    static final int TRANSACTION_getBassBoostStrength = 70;
    static final int TRANSACTION_isBassBoostStrengthSupported = 71;
    static final int TRANSACTION_setBassBoostStrength = 72;
    static final int TRANSACTION_isReverbEnabled = 73;
    static final int TRANSACTION_setReverbEnabled = 74;
    static final int TRANSACTION_getReverbPreset = 75;
    static final int TRANSACTION_setReverbPreset = 76;
    /**
     * getCallbackCount reports how many callbacks the implementation holds, as registered through
     * codes 1 and 2; the stub itself keeps no list of callbacks.
     */
    static final int TRANSACTION_getCallbackCount = 77;
    static final int TRANSACTION_getTitle = 78;
    static final int TRANSACTION_getFileName = 79;
    static final int TRANSACTION_getArtist = 80;
    static final int TRANSACTION_getAlbum = 81;
    static final int TRANSACTION_getAlbumArtPath = 82;
    static final int TRANSACTION_getAlbumArt = 83;
    static final int TRANSACTION_getTitleLine = 84;
    static final int TRANSACTION_getSubtitleLine = 85;
    static final int TRANSACTION_getCurrentPath = 86;
    static final int TRANSACTION_getTrackPathAt = 87;
    static final int TRANSACTION_getTrackNumberAt = 88;
    static final int TRANSACTION_getTempo = 89;
    static final int TRANSACTION_getPitch = 90;
    static final int TRANSACTION_getRate = 91;
    static final int TRANSACTION_getGain = 92;
    static final int TRANSACTION_setPlaylistSource = 93;
    static final int TRANSACTION_getPlaylistSourceType = 94;
    static final int TRANSACTION_getPlaylistSource = 95;
    static final int TRANSACTION_loadPlaylist = 96;
    static final int TRANSACTION_loadFolder = 97;
    static final int TRANSACTION_loadAlbum = 98;
    static final int TRANSACTION_loadAllTracks = 99;
    static final int TRANSACTION_loadArtist = 100;
    static final int TRANSACTION_loadGenre = 101;
    static final int TRANSACTION_getAlbumIdByPath = 102;
    static final int TRANSACTION_getGenreIdByName = 103;
    static final int TRANSACTION_getArtistByPath = 104;
    static final int TRANSACTION_setReadBufferSize = 105;
    static final int TRANSACTION_getReadBufferSize = 106;
    static final int TRANSACTION_setAudioBufferSize = 107;
    static final int TRANSACTION_getAudioBufferSize = 108;
    /**
     * isPaused and pausePlayback, 109 and 110, are separate codes from isPlaying at 17 and pause
     * at 12; each reaches its own method, and neither is derived from the other here.
     */
    static final int TRANSACTION_isPaused = 109;
    static final int TRANSACTION_pausePlayback = 110;
    static final int TRANSACTION_isCrossfading = 111;
    static final int TRANSACTION_setRate = 112;
    static final int TRANSACTION_setGain = 113;
    static final int TRANSACTION_setBalance = 114;
    static final int TRANSACTION_setReverbLevel = 115;
    static final int TRANSACTION_setPauseOnUnplug = 116;
    static final int TRANSACTION_setResumeOnPlug = 117;
    static final int TRANSACTION_setResumeAfterPhoneCall = 118;
    static final int TRANSACTION_setSleepTimer = 119;
    static final int TRANSACTION_getSleepTimerStart = 120;
    static final int TRANSACTION_getSleepTimerEnd = 121;
    static final int TRANSACTION_setScrobbler = 122;
    static final int TRANSACTION_startPlayback = 123;
    static final int TRANSACTION_stopPlayback = 124;
    static final int TRANSACTION_setHeadsetButtons = 125;
    static final int TRANSACTION_deleteFile = 126;
    static final int TRANSACTION_setWakeLockMode = 127;
    static final int TRANSACTION_setLockScreenOptions = 128;
    static final int TRANSACTION_saveCurrentPosition = 129;
    static final int TRANSACTION_setExtendedSpeedRange = 130;
    static final int TRANSACTION_setExtendedPitchRange = 131;
    static final int TRANSACTION_setHistoryEnabled = 132;
    static final int TRANSACTION_savePosition = 133;
    /**
     * 136 is the highest code in use. A new method needs the next free number plus a matching case
     * in onTransact, or its calls fall through to Binder.onTransact and are not handled.
     */
    static final int TRANSACTION_waitForWorker = 134;
    static final int TRANSACTION_scheduleSeek = 135;
    static final int TRANSACTION_showMessage = 136;

    /**
     * Registers this object as the local implementation for DESCRIPTOR. Because of that,
     * asInterface called on this same binder within its own process returns the object directly
     * instead of building a proxy around it.
     */
    public AudioPlayerStub() {
        super();
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Converts an IBinder into an IAudioPlayer. A null binder gives null. A binder with a local
     * IAudioPlayer registered under DESCRIPTOR gives that object, so calls become plain Java calls
     * on the caller's thread with no parceling. Any other binder is wrapped in a new
     * AudioPlayerProxy.
     */
    public static IAudioPlayer asInterface(IBinder obj) {
        if ((obj == null)) return null;
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // The instanceof test keeps a local interface that is registered under this descriptor but
        // does not implement IAudioPlayer from being cast; such an object takes the proxy path
        // instead.
        if (((iin != null) && (iin instanceof IAudioPlayer)))
            return ((IAudioPlayer) iin);
        // A fresh proxy is built on every call for a remote binder; nothing here caches it, so two
        // calls with the same binder yield two distinct wrapper objects.
        return new AudioPlayerProxy(obj);
    }

    /**
     * The stub is itself the Binder, so the binder behind this interface is simply this object.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Dispatches one incoming transaction by code and returns true when a case handled it. Parcel
     * fields carry no names or types, so each case must read in exactly the order the sender
     * wrote. A misordered read produces wrong values, not an error. For example, a float read
     * where an int was written reinterprets the same four bytes.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Every case returns from inside its own block, so no case falls through into the next.
        // Only codes without a case reach the call after the switch.
        switch (code) {
            // Platform-defined code that IBinder.getInterfaceDescriptor sends. It is answered
            // before any token check, since the asker may not know the token yet. The reply
            // carries only the descriptor string, with no exception header in front.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_registerCallback: {
                // enforceInterface reads the token the sender wrote first and throws
                // SecurityException when it differs from DESCRIPTOR, so registerCallback is never
                // reached. Every case below begins the same way, and the argument reads must come
                // after this call because the token sits at the front of the parcel.
                data.enforceInterface(DESCRIPTOR);
                // readStrongBinder yields the sender's callback binder. AudioCallback.asInterface
                // turns it into the interface type, and whatever it returns for that binder,
                // including for a null binder, goes to registerCallback unchanged.
                registerCallback(AudioCallback.asInterface(data.readStrongBinder()));
                // writeNoException is reached only when the implementation call returns normally;
                // if it throws, the exception leaves onTransact before this header is written.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterCallback: {
                data.enforceInterface(DESCRIPTOR);
                // Same layout as registerCallback: the token, then one strong binder. The object
                // handed down is built from the received binder, so matching it against an earlier
                // registration is up to unregisterCallback.
                unregisterCallback(AudioCallback.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isOpen: {
                data.enforceInterface(DESCRIPTOR);
                // Booleans go back as an int, 1 for true and 0 for false. For isOpen returning
                // true, the reply holds the success header and then the int 1.
                boolean _result = isOpen();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_clearPlaylist: {
                data.enforceInterface(DESCRIPTOR);
                // No argument follows the token and no result is written. The reply still carries
                // the success header, which tells the sender the call returned normally.
                clearPlaylist();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_addTrack: {
                data.enforceInterface(DESCRIPTOR);
                // readString yields null when the caller wrote null. The value is passed on
                // without a check, so addTrack receives null paths as they come.
                String path = data.readString();
                addTrack(path);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_openTrack: {
                data.enforceInterface(DESCRIPTOR);
                // The index arrives unchecked. Any range check has to happen inside
                // openTrack.
                int index = data.readInt();
                boolean _result = openTrack(index);
                reply.writeNoException();
                // openTrack's boolean goes back as 1 or 0 after the header, in the same layout as
                // isOpen.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_play: {
                data.enforceInterface(DESCRIPTOR);
                play();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_playTrack: {
                data.enforceInterface(DESCRIPTOR);
                // playTrack reads the same single int as openTrack; the two cases differ only in
                // the method they call and in that method's result.
                int index = data.readInt();
                boolean _result = playTrack(index);
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_restoreLastPlaylist: {
                data.enforceInterface(DESCRIPTOR);
                // Takes no argument, so which playlist is restored is decided entirely by
                // restoreLastPlaylist.
                restoreLastPlaylist();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_previous: {
                data.enforceInterface(DESCRIPTOR);
                previous();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_next: {
                data.enforceInterface(DESCRIPTOR);
                next();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_pause: {
                data.enforceInterface(DESCRIPTOR);
                pause();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stop: {
                data.enforceInterface(DESCRIPTOR);
                stop();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_seekTo: {
                data.enforceInterface(DESCRIPTOR);
                // An int position can carry at most 2,147,483,647. Larger positions have to go
                // through waitForWorker.
                int position = data.readInt();
                // The int goes to seekTo with no unit conversion or clamping in this layer;
                // negative values and values past the track's duration pass through exactly as
                // read.
                seekTo(position);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getPosition: {
                data.enforceInterface(DESCRIPTOR);
                // The stub does not interpret the state. Whatever int getPosition returns is sent
                // unchanged.
                int _result = getPosition();
                reply.writeNoException();
                // The position goes back as a 4-byte int, so no value above Integer.MAX_VALUE can
                // appear in this reply.
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getDuration: {
                data.enforceInterface(DESCRIPTOR);
                // Duration uses the same int encoding as getPosition, so a client comparing the
                // two gets values of one type.
                int _result = getDuration();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_isPlaying: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isPlaying();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_setPlayModeSingle: {
                data.enforceInterface(DESCRIPTOR);
                // Each of the four play-mode setters reads nothing after the token; the mode is
                // fixed by which code was sent.
                setPlayModeSingle();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setPlayModeInOrder: {
                data.enforceInterface(DESCRIPTOR);
                setPlayModeInOrder();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setPlayModeRepeatOne: {
                data.enforceInterface(DESCRIPTOR);
                setPlayModeRepeatOne();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setPlayModeRepeatAll: {
                data.enforceInterface(DESCRIPTOR);
                setPlayModeRepeatAll();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setAbRepeatStart: {
                data.enforceInterface(DESCRIPTOR);
                // The A and B points arrive in separate transactions, so nothing here checks that
                // start comes before end. Each value reaches its setter on its own, in whatever
                // order the sender sends them.
                int position = data.readInt();
                setAbRepeatStart(position);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setAbRepeatEnd: {
                data.enforceInterface(DESCRIPTOR);
                int position = data.readInt();
                setAbRepeatEnd(position);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_clearAbRepeat: {
                data.enforceInterface(DESCRIPTOR);
                clearAbRepeat();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getAbRepeatStart: {
                data.enforceInterface(DESCRIPTOR);
                // The A-B getters return plain ints written after the header; what value means
                // unset is left to the implementation.
                int _result = getAbRepeatStart();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getAbRepeatEnd: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getAbRepeatEnd();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getPlayMode: {
                data.enforceInterface(DESCRIPTOR);
                // The mode goes back as a raw int, and this dispatcher attaches no meaning to the
                // number.
                int _result = getPlayMode();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getSavedPlayMode: {
                data.enforceInterface(DESCRIPTOR);
                // getSavedPlayMode has its own code, separate from getPlayMode, so the two values
                // can differ and the stub does not compare them.
                int _result = getSavedPlayMode();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_cyclePlayMode: {
                data.enforceInterface(DESCRIPTOR);
                // No argument and no result: to learn which mode cyclePlayMode selected, a client
                // must send getPlayMode, code 27, afterwards.
                cyclePlayMode();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setShuffle: {
                data.enforceInterface(DESCRIPTOR);
                // The boolean arrives as an int, and any nonzero value counts as true. A sender
                // writing 2 or -1 therefore turns shuffle on just as 1 does.
                boolean enabled = (0 != data.readInt());
                setShuffle(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isShuffleEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isShuffleEnabled();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_toggleShuffle: {
                data.enforceInterface(DESCRIPTOR);
                // Carries no argument and no result, so the new state has to be read afterwards
                // through isShuffleEnabled, code 31.
                toggleShuffle();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_resetSoundSettings: {
                data.enforceInterface(DESCRIPTOR);
                resetSoundSettings();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setTempo: {
                data.enforceInterface(DESCRIPTOR);
                // readFloat takes four bytes. NaN and infinities reach setTempo as received, since
                // this case applies no range.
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
            case TRANSACTION_enableSpeechSetting: {
                data.enforceInterface(DESCRIPTOR);
                enableSpeechSetting();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_disableSpeechSetting: {
                data.enforceInterface(DESCRIPTOR);
                disableSpeechSetting();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setVocalRemover: {
                data.enforceInterface(DESCRIPTOR);
                boolean enabled = (0 != data.readInt());
                setVocalRemover(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isVocalRemoverEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isVocalRemoverEnabled();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_getSampleRate: {
                data.enforceInterface(DESCRIPTOR);
                // The sample rate is written as a long, eight bytes, unlike the int getters around
                // it, so the sending side must read it with readLong to get the value.
                long _result = getSampleRate();
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case TRANSACTION_getSessionId: {
                data.enforceInterface(DESCRIPTOR);
                // The session id is forwarded as a raw int; this layer neither checks nor caches
                // it.
                int _result = getSessionId();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_isSpeechSettingEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isSpeechSettingEnabled();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_getChannelCount: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getChannelCount();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getCurrentTempo: {
                data.enforceInterface(DESCRIPTOR);
                // getCurrentTempo and getTempo, codes 44 and 89, are distinct transactions that
                // reach distinct methods, even though both return a float.
                float _result = getCurrentTempo();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_getCurrentPitch: {
                data.enforceInterface(DESCRIPTOR);
                float _result = getCurrentPitch();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_getTrackCount: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getTrackCount();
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
            case TRANSACTION_getCurrentIndex: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getCurrentIndex();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getMinVolume: {
                data.enforceInterface(DESCRIPTOR);
                float _result = getMinVolume();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_getMaxVolume: {
                data.enforceInterface(DESCRIPTOR);
                float _result = getMaxVolume();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_getLeftVolume: {
                data.enforceInterface(DESCRIPTOR);
                float _result = getLeftVolume();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_getRightVolume: {
                data.enforceInterface(DESCRIPTOR);
                float _result = getRightVolume();
                reply.writeNoException();
                reply.writeFloat(_result);
                return true;
            }
            case TRANSACTION_setVolume: {
                data.enforceInterface(DESCRIPTOR);
                // Left is read before right. A sender writing them in the other order swaps the
                // channels with no error.
                float left = data.readFloat();
                float right = data.readFloat();
                // The int returned by setVolume is written after the header; its meaning is set by
                // the implementation.
                int _result = setVolume(left, right);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_isEqualizerReady: {
                data.enforceInterface(DESCRIPTOR);
                // The three ready checks, 54 to 56, are separate from the enabled checks, 57, 68
                // and 73; each reaches its own method and is encoded as 1 or 0.
                boolean _result = isEqualizerReady();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_isBassBoostReady: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isBassBoostReady();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_isReverbReady: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isReverbReady();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_isEqualizerEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isEqualizerEnabled();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_setEqualizerEnabled: {
                data.enforceInterface(DESCRIPTOR);
                // Uses the same nonzero-is-true decoding as setShuffle, so only an int of exactly
                // 0 turns the equalizer off.
                boolean enabled = (0 != data.readInt());
                setEqualizerEnabled(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getEqualizerBandCount: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getEqualizerBandCount();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getMinBandLevel: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getMinBandLevel();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getMaxBandLevel: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getMaxBandLevel();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getCenterFrequency: {
                data.enforceInterface(DESCRIPTOR);
                // The band index is not compared with getEqualizerBandCount here; any bounds check
                // belongs to getCenterFrequency.
                int band = data.readInt();
                int _result = getCenterFrequency(band);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getEqualizerBandLevel: {
                data.enforceInterface(DESCRIPTOR);
                int band = data.readInt();
                int _result = getEqualizerBandLevel(band);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setEqualizerBandLevel: {
                data.enforceInterface(DESCRIPTOR);
                // Band is read before level. getMinBandLevel and getMaxBandLevel report bounds,
                // but this case applies none, so the level reaches setEqualizerBandLevel exactly
                // as read.
                int band = data.readInt();
                int level = data.readInt();
                setEqualizerBandLevel(band, level);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getPresetCount: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getPresetCount();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getPresetName: {
                data.enforceInterface(DESCRIPTOR);
                int preset = data.readInt();
                // writeString accepts null, so a null name is written as null and is read back as
                // null on the sending side.
                String _result = getPresetName(preset);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getPresetBandLevel: {
                data.enforceInterface(DESCRIPTOR);
                // Preset index first, then band index. Both go to getPresetBandLevel without range
                // checks; swapping them on the sending side gives a valid-looking but different
                // lookup.
                int preset = data.readInt();
                int band = data.readInt();
                int _result = getPresetBandLevel(preset, band);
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
            case TRANSACTION_setBassBoostEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean enabled = (0 != data.readInt());
                setBassBoostEnabled(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getBassBoostStrength: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getBassBoostStrength();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_isBassBoostStrengthSupported: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isBassBoostStrengthSupported();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_setBassBoostStrength: {
                data.enforceInterface(DESCRIPTOR);
                // The strength passes through even when isBassBoostStrengthSupported, code 71,
                // would report false, because this case does not consult it.
                int strength = data.readInt();
                setBassBoostStrength(strength);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isReverbEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isReverbEnabled();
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
            case TRANSACTION_getReverbPreset: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getReverbPreset();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setReverbPreset: {
                data.enforceInterface(DESCRIPTOR);
                // The preset number is forwarded as a raw int; getReverbPreset, code 75, returns
                // whatever the implementation stored.
                int preset = data.readInt();
                setReverbPreset(preset);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getCallbackCount: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getCallbackCount();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getTitle: {
                data.enforceInterface(DESCRIPTOR);
                // String getters write their result with writeString, which carries null as well
                // as text. The metadata getters from getTitle through getCurrentPath all use this
                // layout.
                String _result = getTitle();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getFileName: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getFileName();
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
            case TRANSACTION_getAlbumArtPath: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getAlbumArtPath();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getAlbumArt: {
                data.enforceInterface(DESCRIPTOR);
                // writeByteArray writes the length and then the bytes, or -1 for a null array, so
                // a missing image reaches the sender as null. The whole array travels in this one
                // reply, so it has to fit within the Binder transaction size limit.
                byte[] _result = getAlbumArt();
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_getTitleLine: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getTitleLine();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getSubtitleLine: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getSubtitleLine();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getCurrentPath: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getCurrentPath();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getTrackPathAt: {
                data.enforceInterface(DESCRIPTOR);
                // The index goes down unchecked and the path comes back through writeString, which
                // also carries a null result.
                int index = data.readInt();
                String _result = getTrackPathAt(index);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getTrackNumberAt: {
                data.enforceInterface(DESCRIPTOR);
                int index = data.readInt();
                // Same index layout as getTrackPathAt, but the answer is an int written after the
                // header.
                int _result = getTrackNumberAt(index);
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
            case TRANSACTION_setPlaylistSource: {
                data.enforceInterface(DESCRIPTOR);
                // The type int is read before the source string, and both go to setPlaylistSource
                // as one pair. getPlaylistSourceType and getPlaylistSource read them back through
                // separate codes, 94 and 95.
                int type = data.readInt();
                String source = data.readString();
                setPlaylistSource(type, source);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getPlaylistSourceType: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getPlaylistSourceType();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getPlaylistSource: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getPlaylistSource();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_loadPlaylist: {
                data.enforceInterface(DESCRIPTOR);
                // Three values in a fixed order: the name string, the int track number, then the
                // path string. The int sits between the two strings, so the sender has to place it
                // there for the path to be read correctly.
                String playlistName = data.readString();
                int trackNumber = data.readInt();
                String path = data.readString();
                // The int returned by loadPlaylist is passed back unchanged after the header, in
                // the same way as for each of the load calls below.
                int _result = loadPlaylist(playlistName, trackNumber, path);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_loadFolder: {
                data.enforceInterface(DESCRIPTOR);
                // Folder path first, then the second path. Both are strings, so a swap on the
                // sending side goes undetected here.
                String folderPath = data.readString();
                String path = data.readString();
                int _result = loadFolder(folderPath, path);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_loadAlbum: {
                data.enforceInterface(DESCRIPTOR);
                // Album key before path, the same two-string layout as loadFolder, loadArtist and
                // loadGenre.
                String album = data.readString();
                String path = data.readString();
                int _result = loadAlbum(album, path);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_loadAllTracks: {
                data.enforceInterface(DESCRIPTOR);
                // The key may be null, and loadAllTracks receives it as is.
                String path = data.readString();
                int _result = loadAllTracks(path);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_loadArtist: {
                data.enforceInterface(DESCRIPTOR);
                // Key first, then value, in the same layout as loadAlbum and
                // loadGenre. Mixing up the order on the calling side swaps key and value
                // without any error.
                String artist = data.readString();
                String path = data.readString();
                int _result = loadArtist(artist, path);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_loadGenre: {
                data.enforceInterface(DESCRIPTOR);
                // Genre key before path. getGenreIdByName, code 103, takes just the genre string
                // on its own.
                String genre = data.readString();
                String path = data.readString();
                int _result = loadGenre(genre, path);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getAlbumIdByPath: {
                data.enforceInterface(DESCRIPTOR);
                // Lookup keyed by a single path string. The id goes back as a string, and
                // writeString also carries a null result.
                String path = data.readString();
                String _result = getAlbumIdByPath(path);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getGenreIdByName: {
                data.enforceInterface(DESCRIPTOR);
                String genre = data.readString();
                String _result = getGenreIdByName(genre);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getArtistByPath: {
                data.enforceInterface(DESCRIPTOR);
                String path = data.readString();
                String _result = getArtistByPath(path);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_setReadBufferSize: {
                data.enforceInterface(DESCRIPTOR);
                // The requested size goes down and the implementation's int answer comes back. The
                // answer is forwarded without being compared to the request, so any difference is
                // visible only to the sender.
                int size = data.readInt();
                int _result = setReadBufferSize(size);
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
            case TRANSACTION_setAudioBufferSize: {
                data.enforceInterface(DESCRIPTOR);
                // Same request-and-answer layout as setReadBufferSize, for the other buffer;
                // getAudioBufferSize, code 108, reads the value back on its own.
                int size = data.readInt();
                int _result = setAudioBufferSize(size);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getAudioBufferSize: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getAudioBufferSize();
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
                // pausePlayback has no argument and no result; the resulting state can be read
                // through isPaused, code 109.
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
                // The rate float is forwarded as read; getRate, code 91, returns the value as the
                // implementation holds it.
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
                // The balance float reaches setBalance with no range applied, as do the gain and
                // reverb level floats in the neighbouring cases.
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
            case TRANSACTION_setPauseOnUnplug: {
                data.enforceInterface(DESCRIPTOR);
                // The three plug and phone-call flags each have their own code and use the
                // nonzero-is-true decoding.
                boolean enabled = (0 != data.readInt());
                setPauseOnUnplug(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setResumeOnPlug: {
                data.enforceInterface(DESCRIPTOR);
                boolean enabled = (0 != data.readInt());
                setResumeOnPlug(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setResumeAfterPhoneCall: {
                data.enforceInterface(DESCRIPTOR);
                boolean enabled = (0 != data.readInt());
                setResumeAfterPhoneCall(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setSleepTimer: {
                data.enforceInterface(DESCRIPTOR);
                // The timer is set with an int, while getSleepTimerStart and getSleepTimerEnd
                // report longs, so the setter and the getters use different encodings.
                int minutes = data.readInt();
                setSleepTimer(minutes);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getSleepTimerStart: {
                data.enforceInterface(DESCRIPTOR);
                // Written as an eight-byte long; the sending side must read it with readLong.
                long _result = getSleepTimerStart();
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case TRANSACTION_getSleepTimerEnd: {
                data.enforceInterface(DESCRIPTOR);
                long _result = getSleepTimerEnd();
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case TRANSACTION_setScrobbler: {
                // The device string may be null and reaches setScrobbler unchanged.
                data.enforceInterface(DESCRIPTOR);
                String scrobbler = data.readString();
                setScrobbler(scrobbler);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_startPlayback: {
                data.enforceInterface(DESCRIPTOR);
                // startPlayback and stopPlayback carry neither arguments nor results; only the
                // success header comes back.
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
            case TRANSACTION_setHeadsetButtons: {
                data.enforceInterface(DESCRIPTOR);
                // Two booleans are read in order. Writing them the other way round on the calling
                // side swaps resButtons and highPriority, and nothing detects it.
                boolean resButtons = (0 != data.readInt());
                boolean highPriority = (0 != data.readInt());
                setHeadsetButtons(resButtons, highPriority);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_deleteFile: {
                data.enforceInterface(DESCRIPTOR);
                // The path may be null. The answer goes back as 1 or 0.
                String path = data.readString();
                boolean _result = deleteFile(path);
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_setWakeLockMode: {
                data.enforceInterface(DESCRIPTOR);
                // The mode is forwarded as a raw int, and no set of allowed values is checked
                // here.
                int mode = data.readInt();
                setWakeLockMode(mode);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setLockScreenOptions: {
                data.enforceInterface(DESCRIPTOR);
                // Same two-flag layout as setHeadsetButtons: enabled first, showAlbumArt second.
                boolean enabled = (0 != data.readInt());
                boolean showAlbumArt = (0 != data.readInt());
                setLockScreenOptions(enabled, showAlbumArt);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_saveCurrentPosition: {
                data.enforceInterface(DESCRIPTOR);
                // Takes no argument, unlike savePosition at code 133, which carries an explicit
                // position and a resume flag.
                saveCurrentPosition();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setExtendedSpeedRange: {
                data.enforceInterface(DESCRIPTOR);
                boolean enabled = (0 != data.readInt());
                setExtendedSpeedRange(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setExtendedPitchRange: {
                data.enforceInterface(DESCRIPTOR);
                boolean enabled = (0 != data.readInt());
                setExtendedPitchRange(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setHistoryEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean enabled = (0 != data.readInt());
                setHistoryEnabled(enabled);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_savePosition: {
                data.enforceInterface(DESCRIPTOR);
                // The position int is read before the resume flag, which uses the nonzero-is-true
                // rule. A sender writing 0 and then 1 produces savePosition(0, true).
                int position = data.readInt();
                boolean resume = (0 != data.readInt());
                savePosition(position, resume);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_waitForWorker: {
                data.enforceInterface(DESCRIPTOR);
                // The timeout is a long. The header is written only after waitForWorker returns,
                // so a sender waiting for this reply waits at least as long as that call takes.
                long timeoutMillis = data.readLong();
                waitForWorker(timeoutMillis);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_scheduleSeek: {
                data.enforceInterface(DESCRIPTOR);
                // Two ints and then a long, 4 + 4 + 8 = 16 bytes after the token. The caller must
                // write arg1, arg2 and delay in that order.
                int arg1 = data.readInt();
                int arg2 = data.readInt();
                long delay = data.readLong();
                // The three values go to scheduleSeek unchanged; this case attaches no meaning to
                // arg1 or arg2.
                scheduleSeek(arg1, arg2, delay);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_showMessage: {
                data.enforceInterface(DESCRIPTOR);
                // The message may be null and is passed on without a check.
                String message = data.readString();
                showMessage(message);
                reply.writeNoException();
                return true;
            }
        }
        // Codes without a case, including platform codes such as DUMP_TRANSACTION, go to
        // Binder.onTransact. It handles the codes it knows and returns false for the rest, which
        // tells the sender the code was not understood.
        return super.onTransact(code, data, reply, flags);
    }

}
