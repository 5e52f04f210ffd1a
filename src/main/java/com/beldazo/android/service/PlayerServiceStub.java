/*
 * Implements the player's remote interface on top of an AudioPlayer instance: each method reads or
 * writes fields on that player and forwards engine work to player.playbackService. Pause, stop,
 * seek, play, previous and next hand their work to the single player.worker thread, and each first
 * waits for the previous worker with joinQuietly, so these requests run one after another. The
 * playlist is kept twice, as playlist (current, possibly shuffled order) and originalPlaylist
 * (load order), both holding "<number>:<path>" entries whose number is the one-based load
 * position. The load methods stop playback, rebuild both lists, record the playlist source and
 * return the index of a requested path; restoreLastPlaylist then opens that index and seeks to the
 * saved position. Play mode, A-B points, tempo and pitch limits and several preferences are also
 * handled here, with preferences committed to SharedPreferences.
 */
package com.beldazo.android.service;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioTrack;
import android.os.RemoteException;
import android.util.Log;

import com.beldazo.android.audioplayer.FilerActivity;
import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.PlayerActivity;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.data.ConnectivityChecker;
import com.beldazo.android.data.HistoryRecord;
import com.beldazo.android.data.MusicLibrary;
import com.beldazo.android.data.PlaylistStore;
import com.beldazo.android.data.AlbumTrack;
import com.beldazo.android.data.TrackSummary;
import com.beldazo.android.util.AlbumartCache;
import com.beldazo.android.util.AudioFileUtil;
import com.beldazo.android.util.PackageUtil;
import com.beldazo.android.util.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * Has no state besides the wrapped player; everything it reads or writes is a field of that
 * AudioPlayer, so the service and this stub see the same values.
 */
final class PlayerServiceStub extends AudioPlayerStub {
    /**
     * The service whose fields and engine this stub drives; assigned once in the constructor.
     */
    final AudioPlayer player;

    PlayerServiceStub(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void registerCallback(IAudioPlayerCallback callback) {
        // The callback list change is bracketed by beginListenerUpdate and endListenerUpdate, the
        // same way unregisterCallback brackets removal.
        AudioPlayer.beginListenerUpdate();
        player.callbacks.register(callback);
        AudioPlayer.endListenerUpdate();
    }

    @Override
    public final void unregisterCallback(IAudioPlayerCallback callback) {
        AudioPlayer.beginListenerUpdate();
        player.callbacks.unregister(callback);
        AudioPlayer.endListenerUpdate();
    }

    @Override
    public final boolean isOpen() {
        // Each call also starts a new thread running SendPlayStateRunnable, so polling this method
        // starts one thread per call; the returned value only says whether playbackService has
        // been set.
        new Thread(new SendPlayStateRunnable(this)).start();
        return player.playbackService != null;
    }

    @Override
    public final void pause() throws RemoteException {
        // The stop flag is raised and output muted before joinQuietly waits for the current
        // worker; the pause itself runs on a new worker, so this call returns without waiting for
        // it to finish.
        player.stopRequested = true;
        player.playbackService.setVolume(0.0F, 0.0F);
        AudioPlayer.joinQuietly(player.worker);
        player.worker = new Thread(new PausePlaybackRunnable(this));
        player.worker.start();
    }

    @Override
    public final void stop() throws RemoteException {
        // Same sequence as pause, but the new worker runs StopPlaybackRunnable; the load methods
        // rely on this and then join the worker themselves.
        player.stopRequested = true;
        player.playbackService.setVolume(0.0F, 0.0F);
        AudioPlayer.joinQuietly(player.worker);
        player.worker = new Thread(new StopPlaybackRunnable(this));
        player.worker.start();
    }

    @Override
    public final void seekTo(int position) {
        // Unlike pause and stop, output is not muted and stopRequested is not touched; only
        // ordering with the previous worker is enforced.
        AudioPlayer.joinQuietly(player.worker);
        player.worker = new Thread(new SeekRunnable(this, position));
        player.worker.start();
    }

    @Override
    public final int getPosition() throws RemoteException {
        return player.playbackService.getPosition();
    }

    @Override
    public final int getDuration() throws RemoteException {
        // Prefers the duration that updateTrackInfo took from the media library; when that is 0
        // (no library match) the engine is asked instead. The long value is narrowed to int.
        return player.duration > 0L ? (int) player.duration : player.playbackService.getDuration();
    }

    @Override
    public final boolean isPlaying() throws RemoteException {
        return player.playbackService.isPlaying();
    }

    @Override
    public final void setPlayModeSingle() {
        // Play modes: 1 one song, 2 in order, 3 repeat one, 4 repeat all, 10 A point set, 11 A-B
        // active. savedPlayMode only holds 1..4, so clearing A-B can return to it.
        player.playMode = player.savedPlayMode = 1;
        // Choosing any of the four plain modes discards both A-B points.
        player.abRepeatStart = player.abRepeatEnd = 0;
        AudioPlayer.notifyModeChanged(player);
    }

    @Override
    public final void setPlayModeInOrder() {
        player.playMode = player.savedPlayMode = 2;
        player.abRepeatStart = player.abRepeatEnd = 0;
        AudioPlayer.notifyModeChanged(player);
    }

    @Override
    public final void setPlayModeRepeatOne() {
        player.playMode = player.savedPlayMode = 3;
        player.abRepeatStart = player.abRepeatEnd = 0;
        AudioPlayer.notifyModeChanged(player);
    }

    @Override
    public final void setPlayModeRepeatAll() {
        player.playMode = player.savedPlayMode = 4;
        player.abRepeatStart = player.abRepeatEnd = 0;
        AudioPlayer.notifyModeChanged(player);
    }

    @Override
    public final void setAbRepeatStart(int position) {
        // Mode 10 records point A but leaves savedPlayMode alone, so clearing returns to the mode
        // in effect before A-B; abRepeatEnd is left as it was.
        player.playMode = 10;
        player.abRepeatStart = position;
        AudioPlayer.notifyModeChanged(player);
    }

    @Override
    public final void setAbRepeatEnd(int position) {
        // An end point before the start point cancels the A-B repeat
        if (player.abRepeatStart < position) {
            player.playMode = 11;
            player.abRepeatEnd = position;
        } else {
            // Equal positions also cancel: with start 5000 and position 5000 the test is false, so
            // playMode returns to savedPlayMode while abRepeatStart and abRepeatEnd keep their old
            // values.
            player.playMode = player.savedPlayMode;
        }
        AudioPlayer.notifyModeChanged(player);
    }

    @Override
    public final void clearAbRepeat() {
        player.playMode = player.savedPlayMode;
        player.abRepeatStart = player.abRepeatEnd = 0;
        AudioPlayer.notifyModeChanged(player);
    }

    @Override
    public final int getAbRepeatStart() {
        return player.abRepeatStart;
    }

    @Override
    public final int getAbRepeatEnd() {
        return player.abRepeatEnd;
    }

    @Override
    public final void setTempo(float value) throws RemoteException {
        // Stored on player first so applyPlaybackSettings can push it again after the next open;
        // then postMessage109 is posted to the service.
        player.tempo = value;
        player.playbackService.setTempo(value);
        AudioPlayer.postMessage109(player);
    }

    @Override
    public final void setPitch(float value) throws RemoteException {
        // Same pattern as setTempo: player field, engine, then postMessage110.
        player.pitch = value;
        player.playbackService.setPitch(value);
        AudioPlayer.postMessage110(player);
    }

    @Override
    public final void enableSpeechSetting() throws RemoteException {
        // The flag on player decides which engine mode applyPlaybackSettings restores after an
        // open.
        player.speechSetting = true;
        player.playbackService.setSpeechMode();
    }

    @Override
    public final void disableSpeechSetting() throws RemoteException {
        player.speechSetting = false;
        player.playbackService.setMusicMode();
    }

    @Override
    public final void setVocalRemover(boolean enabled) throws RemoteException {
        // The vocal remover is carried out by the engine's mono mix setting; the flag is kept so
        // it can be reapplied after an open.
        player.vocalRemover = enabled;
        player.playbackService.setMonoMix(enabled);
    }

    @Override
    public final boolean isVocalRemoverEnabled() {
        return player.vocalRemover;
    }

    @Override
    public final long getSampleRate() throws RemoteException {
        return player.playbackService.getSampleRate();
    }

    @Override
    public final int getSessionId() throws RemoteException {
        return player.playbackService.getSessionId();
    }

    @Override
    public final void clearPlaylist() {
        // Cancelling A-B first drops an active A-B mode to in-order; shuffle is switched off with
        // a notification only when it was on, and both lists are emptied afterwards.
        cancelAbRepeat();
        player.currentPath = null;
        player.currentIndex = -1;
        if (player.shuffleEnabled) {
            player.shuffleEnabled = false;
            AudioPlayer.notifyShuffleChanged(player);
        }
        player.playlist.clear();
        player.originalPlaylist.clear();
    }

    @Override
    public final void addTrack(String path) {
        if (AudioFileUtil.isSupportedExtension(path)) {
            // Entries are stored as "<number>:<path>"
            String entry = String.format(Locale.US, "%s:%s", Integer.valueOf(player.playlist.size() + 1), path);
            player.playlist.add(entry);
            player.originalPlaylist.add(entry);
        }
    }

    @Override
    public final boolean openTrack(int index) throws RemoteException {
        cancelAbRepeat();
        boolean opened;
        // An index outside 0..size-1 returns false without touching current track state, although
        // A-B repeat has already been cancelled.
        if (index <= player.playlist.size() - 1 && index >= 0) {
            // The raw entry is kept so toggleShuffle can find the same entry again with indexOf
            // after the list is reordered.
            player.currentEntry = player.playlist.get(index);
            player.currentPath = AudioPlayer.stripIntPrefix(player.currentEntry);
            // The track number comes from the entry's "<number>:" prefix, with index passed as
            // readIntPrefix's second argument.
            player.trackNumber = AudioPlayer.readIntPrefix(player.currentEntry, index);
            int result = player.playbackService.open(player.currentPath);
            // A non-zero result from open counts as failure: a message is posted and the method
            // returns false, yet track info is still refreshed and currentIndex still moves to
            // index; engine settings are only pushed after a successful open.
            if (result == 0) {
                applyPlaybackSettings();
                updateTrackInfo();
            } else {
                AudioPlayer.postMessage108(player, player.getString(R.string.msg_open_failed));
                updateTrackInfo();
            }
            player.currentIndex = index;
            // The saved position for the newly opened track is reset to 0 with resume false before
            // listeners hear of the new metadata.
            AudioPlayer.savePosition(player, 0, false);
            AudioPlayer.notifyMetaChanged(player);
            opened = result == 0;
        } else {
            opened = false;
        }
        return opened;
    }

    @Override
    public final void play() throws RemoteException {
        // Does nothing while the engine reports playing; otherwise the start is handed to a new
        // worker.
        if (!player.playbackService.isPlaying()) {
            AudioPlayer.joinQuietly(player.worker);
            player.worker = new Thread(new PlayRunnable(this));
            player.worker.start();
        }
    }

    @Override
    public final boolean playTrack(int index) throws RemoteException {
        boolean started;
        if (!openTrack(index)) {
            started = false;
        } else {
            // Unlike play, the engine is started directly on the calling thread once openTrack
            // succeeds, with no worker involved.
            player.playbackService.play();
            started = true;
        }
        return started;
    }

    @Override
    public final void previous() throws RemoteException {
        // Playing state is captured before muting and passed to the runnable, so the worker can
        // tell whether playback was running when the request came in.
        boolean playing = isPlaying();
        if (playing) {
            player.playbackService.setVolume(0.0F, 0.0F);
        }
        AudioPlayer.joinQuietly(player.worker);
        player.worker = new Thread(new PreviousTrackRunnable(this, playing));
        player.worker.start();
    }

    @Override
    public final void next() throws RemoteException {
        // Mirrors previous, with NextTrackRunnable as the worker.
        boolean playing = isPlaying();
        if (playing) {
            player.playbackService.setVolume(0.0F, 0.0F);
        }
        AudioPlayer.joinQuietly(player.worker);
        player.worker = new Thread(new NextTrackRunnable(this, playing));
        player.worker.start();
    }

    @Override
    public final void resetSoundSettings() throws RemoteException {
        Resources r = player.getResources();
        // The neutral values go to the engine here, since applyPlaybackSettings skips them.
        setTempo(1.0F);
        setPitch(0.0F);
        // Speech setting and vocal remover go back to resource defaults and reach the engine
        // through applyPlaybackSettings, which also reapplies buffer sizes and volume.
        player.speechSetting = r.getBoolean(R.bool.speech_setting);
        player.vocalRemover = r.getBoolean(R.bool.vocal_remover);
        applyPlaybackSettings();
    }

    @Override
    public final int getChannelCount() throws RemoteException {
        return player.playbackService.getChannelCount();
    }

    @Override
    public final float getCurrentTempo() {
        return player.tempo;
    }

    @Override
    public final float getCurrentPitch() {
        return player.pitch;
    }

    @Override
    public final int getTrackCount() {
        return player.playlist.size();
    }

    @Override
    public final int getTrackNumber() {
        return player.trackNumber;
    }

    @Override
    public final int getCurrentIndex() {
        return player.currentIndex;
    }

    @Override
    public final int getPlayMode() {
        return player.playMode;
    }

    @Override
    public final int getSavedPlayMode() {
        return player.savedPlayMode;
    }

    @Override
    public final void cyclePlayMode() {
        // Cycle order is 1 to 3 to 2 to 4 to 1 (single, repeat one, in order, repeat all); modes
        // 10 and 11 go back to savedPlayMode, and any other value is left unchanged with no
        // message.
        switch (getPlayMode()) {
            case 1:
                setPlayModeRepeatOne();
                AudioPlayer.postMessage108(player, player.getString(R.string.msg_mode_repeat_one));
                break;
            case 2:
                setPlayModeRepeatAll();
                AudioPlayer.postMessage108(player, player.getString(R.string.msg_mode_repeat_all));
                break;
            case 3:
                setPlayModeInOrder();
                AudioPlayer.postMessage108(player, player.getString(R.string.msg_mode_sequential));
                break;
            case 4:
                setPlayModeSingle();
                AudioPlayer.postMessage108(player, player.getString(R.string.msg_mode_single));
                break;
            case 10:
            case 11:
                // The message is posted before clearAbRepeat runs, unlike the other cases, which
                // change mode first.
                AudioPlayer.postMessage108(player, player.getString(R.string.msg_ab_cleared));
                clearAbRepeat();
                break;
            default:
                break;
        }
    }

    @Override
    public final void setShuffle(boolean enabled) {
        // Shuffling permutes playlist in place and does not touch currentIndex; toggleShuffle and
        // deleteFile set it afterwards.
        if (enabled) {
            player.shuffleEnabled = true;
            Collections.shuffle(player.playlist);
        } else {
            player.shuffleEnabled = false;
            player.playlist.clear();
            player.playlist = null;
            // The current-order list is replaced by a new synchronized copy of originalPlaylist,
            // so code holding the previous list object no longer sees the playlist.
            player.playlist = Collections.synchronizedList(new ArrayList<>(player.originalPlaylist));
            // Index comes from the entry's load-order number: track number 5 gives index 4 in the
            // restored order, which holds because originalPlaylist entries are numbered 1, 2, 3 in
            // list order.
            player.currentIndex = player.trackNumber - 1;
        }
        AudioPlayer.notifyShuffleChanged(player);
    }

    @Override
    public final void toggleShuffle() throws RemoteException {
        boolean enabled;
        if (this.isShuffleEnabled()) {
            enabled = false;
        } else {
            enabled = true;
        }
        this.setShuffle(enabled);
        if (enabled) {
            AudioPlayer.postMessage108(player, player.getString(R.string.msg_shuffle_on));
        } else {
            AudioPlayer.postMessage108(player, player.getString(R.string.msg_shuffle_off));
        }
        // After enabling, a playing track keeps playing and currentIndex is moved to its entry's
        // new position (indexOf gives -1 if the entry is absent); when not playing, the first
        // shuffled entry is opened.
        if (enabled) {
            if (this.isPlaying()) {
                player.currentIndex = player.playlist.indexOf(player.currentEntry);
            } else {
                this.openTrack(0);
            }
        }
    }

    /**
     * Every metadata field is reset before the lookup so nothing from the previous track survives
     * a missing library row; fileName always comes from the path itself.
     */
    private void updateTrackInfo() {
        player.title = "";
        player.artist = "";
        player.album = "";
        player.albumId = "";
        player.albumArtPath = null;
        player.fileName = new File(player.currentPath).getName();
        player.duration = 0L;
        // A new MusicLibrary is built on each call, rooted at MyApp.getStorageRoot().
        MusicLibrary library = new MusicLibrary(player.getApplicationContext(), MyApp.getStorageRoot());
        TrackSummary song = library.findTrackByPath(player.currentPath);
        if (song != null) {
            player.title = song.title;
            player.artist = song.artist;
            player.album = song.album;
            player.albumId = song.albumId;
            player.duration = song.duration;
        }
        // Library fields may be null; they are turned into empty strings so the isEmpty checks
        // below work.
        if (player.title == null) {
            player.title = "";
        }
        if (player.artist == null) {
            player.artist = "";
        }
        if (player.album == null) {
            player.album = "";
        }
        // Album art is looked up in AlbumartCache first, then in the library; without an albumId
        // the path stays null.
        if (player.albumId != null && !player.albumId.isEmpty()) {
            player.albumArtPath = AlbumartCache.get(player.albumId);
            if (player.albumArtPath == null) {
                player.albumArtPath = library.getAlbumArt(player.albumId);
            }
        }
        // titleLine gets the title, or the file name when the title is empty; subtitleLine becomes
        // "artist - album", "artist" or "album". Example: artist "X" with album "Y" gives "X - Y";
        // an empty artist with album "Y" gives "Y".
        player.titleLine = "";
        if (!player.title.isEmpty()) {
            AudioPlayer.appendTitleLine(player, player.title);
        } else if (player.fileName != null) {
            AudioPlayer.appendTitleLine(player, player.fileName);
        }
        player.subtitleLine = "";
        if (!player.artist.isEmpty()) {
            AudioPlayer.appendSubtitleLine(player, player.artist);
            if (!player.album.isEmpty()) {
                AudioPlayer.appendSubtitleLine(player, " - ");
            }
        }
        if (!player.album.isEmpty()) {
            AudioPlayer.appendSubtitleLine(player, player.album);
        }
        // The scrobbler receives the metadata on every call, including empty strings and a zero
        // duration when the library had no row.
        player.scrobbler.setTrack(player.artist, player.album, player.title, player.duration);
    }

    /**
     * Pushes the values kept on player to the engine after an open or reset; setTempo and
     * setPitch, with their change messages, are called only when the values differ from 1.0 and
     * 0.0.
     */
    private void applyPlaybackSettings() throws RemoteException {
        if (player.tempo != 1.0F) {
            setTempo(player.tempo);
        }
        if (player.pitch != 0.0F) {
            setPitch(player.pitch);
        }
        // Speech mode is sent explicitly either way, so the engine always matches the flag after
        // an open.
        if (player.speechSetting) {
            enableSpeechSetting();
        } else {
            disableSpeechSetting();
        }
        player.playbackService.setMonoMix(player.vocalRemover);
        // readBufferSize goes to setBufferSize and audioBufferSize to setBufferCount, the same
        // pairing that setReadBufferSize and setAudioBufferSize use when saving them.
        player.playbackService.setBufferSize(player.readBufferSize);
        player.playbackService.setBufferCount(player.audioBufferSize);
        player.playbackService.setVolume(player.leftVolume, player.rightVolume);
    }

    /**
     * Unlike clearAbRepeat, this falls back to play in order, and reset also overwrites
     * savedPlayMode with 2.
     */
    private void cancelAbRepeat() {
        if (10 == player.playMode || 11 == player.playMode) {
            setPlayModeInOrder();
        }
        player.abRepeatStart = player.abRepeatEnd = 0;
    }

    @Override
    public final boolean isShuffleEnabled() {
        return player.shuffleEnabled;
    }

    @Override
    public final boolean isEqualizerEnabled() throws RemoteException {
        return player.playbackService.isEqualizerEnabled();
    }

    @Override
    public final void setEqualizerEnabled(boolean enabled) throws RemoteException {
        player.playbackService.setEqualizerEnabled(enabled);
    }

    @Override
    public final int getEqualizerBandCount() {
        // Equalizer capability queries (band count, level range, frequencies, presets) go to
        // player.effects, while enabled state and current levels go to the engine.
        return player.effects.getBandCount();
    }

    @Override
    public final int getMinBandLevel() {
        return player.effects.getMinBandLevel();
    }

    @Override
    public final int getMaxBandLevel() {
        return player.effects.getMaxBandLevel();
    }

    @Override
    public final int getCenterFrequency(int band) {
        // The band index is narrowed to short, so values outside the short range wrap around.
        return player.effects.getCenterFrequency((short) band);
    }

    @Override
    public final int getEqualizerBandLevel(int band) throws RemoteException {
        return player.playbackService.getEqualizerBandLevel(band);
    }

    @Override
    public final void setEqualizerBandLevel(int band, int level) throws RemoteException {
        player.playbackService.setEqualizerBandLevel(band, level);
    }

    @Override
    public final int getPresetCount() {
        return player.effects.getPresetCount();
    }

    @Override
    public final String getPresetName(int preset) {
        return player.effects.getPresetName((short) preset);
    }

    @Override
    public final int getPresetBandLevel(int preset, int band) {
        // Both preset and band are narrowed to short before the lookup.
        return player.effects.getBandLevel((short) preset, (short) band);
    }

    @Override
    public final boolean isBassBoostEnabled() throws RemoteException {
        return player.playbackService.isBassBoostEnabled();
    }

    @Override
    public final void setBassBoostEnabled(boolean enabled) throws RemoteException {
        player.playbackService.setBassBoostEnabled(enabled);
    }

    @Override
    public final int getBassBoostStrength() throws RemoteException {
        return player.playbackService.getBassBoostStrength();
    }

    @Override
    public final boolean isBassBoostStrengthSupported() {
        return player.effects.isBassStrengthSupported();
    }

    @Override
    public final void setBassBoostStrength(int strength) throws RemoteException {
        player.playbackService.setBassBoostStrength(strength);
    }

    @Override
    public final boolean isReverbEnabled() throws RemoteException {
        return player.playbackService.isReverbEnabled();
    }

    @Override
    public final void setReverbEnabled(boolean enabled) throws RemoteException {
        player.playbackService.setReverbEnabled(enabled);
    }

    @Override
    public final int getReverbPreset() throws RemoteException {
        return player.playbackService.getReverbPreset();
    }

    @Override
    public final void setReverbPreset(int preset) throws RemoteException {
        player.playbackService.setReverbPreset(preset);
    }

    @Override
    public final float getMinVolume() {
        // Static platform gain limits from AudioTrack, independent of the current engine.
        return AudioTrack.getMinVolume();
    }

    @Override
    public final float getMaxVolume() {
        return AudioTrack.getMaxVolume();
    }

    @Override
    public final float getLeftVolume() {
        return player.leftVolume;
    }

    @Override
    public final float getRightVolume() {
        return player.rightVolume;
    }

    @Override
    public final int setVolume(float left, float right) throws RemoteException {
        // Stored before forwarding so applyPlaybackSettings reapplies the same volume after the
        // next open; the engine's result code is returned as is.
        player.leftVolume = left;
        player.rightVolume = right;
        return player.playbackService.setVolume(left, right);
    }

    @Override
    public final int getCallbackCount() {
        // The count is the value beginBroadcast returns; finishBroadcast is called right away to
        // close that broadcast.
        int count = player.callbacks.beginBroadcast();
        player.callbacks.finishBroadcast();
        return count;
    }

    @Override
    public final void restoreLastPlaylist() throws RemoteException {
        HistoryRecord entry = player.historyStore.getLatest();
        if (entry != null) {
            int index = -1;
            String path = entry.path;
            // Folder and playlist loads receive the stored path unchanged; the other loaders
            // receive the path from PathUtil.resolvePath.
            String normalizedPath = PathUtil.resolvePath(path);
            // History type selects the loader: 1 folder, 2 playlist, 3 album (looked up from the
            // path), 6 all tracks, 7 artist, 8 genre; any other type leaves index at -1 with no
            // playlist load.
            switch (entry.type) {
                case 1:
                    index = loadFolder(entry.source, path);
                    break;
                case 2:
                    index = loadPlaylist(entry.source, entry.trackNumber, path);
                    break;
                case 3:
                    index = loadAlbum(player.playerBinder.getAlbumIdByPath(normalizedPath), normalizedPath);
                    break;
                case 6:
                    index = loadAllTracks(normalizedPath);
                    break;
                case 7:
                    index = loadArtist(entry.source, normalizedPath);
                    break;
                case 8:
                    index = loadGenre(entry.source, normalizedPath);
                    break;
                default:
                    break;
            }
            // When the saved track is not found, track 0 is opened without seeking; when it is
            // found and opens, the saved position is restored. Example: a history entry for a file
            // no longer in the folder gives index -1, so the first track opens at its start.
            if (index < 0) {
                player.playerBinder.openTrack(0);
            } else if (player.playerBinder.openTrack(index)) {
                player.playerBinder.seekTo(entry.position);
            }
        }
    }

    @Override
    public final String getTitle() {
        return player.title;
    }

    @Override
    public final String getFileName() {
        return player.fileName;
    }

    @Override
    public final String getArtist() {
        return player.artist;
    }

    @Override
    public final String getAlbum() {
        return player.album;
    }

    @Override
    public final String getAlbumArtPath() {
        return player.albumArtPath;
    }

    @Override
    public final byte[] getAlbumArt() {
        return player.albumArtBytes;
    }

    @Override
    public final String getTitleLine() {
        return player.titleLine;
    }

    @Override
    public final String getSubtitleLine() {
        return player.subtitleLine;
    }

    @Override
    public final String getCurrentPath() {
        return player.currentPath;
    }

    @Override
    public final String getTrackPathAt(int index) {
        String path = null;
        // Returns null for an index outside the current list.
        if (index >= 0 && index < player.playlist.size()) {
            String entry = player.playlist.get(index);
            path = AudioPlayer.stripIntPrefix(entry);
        }
        return path;
    }

    @Override
    public final int getTrackNumberAt(int index) {
        int number;
        if (index >= 0 && index < player.playlist.size()) {
            String entry = player.playlist.get(index);
            // -1 is passed as readIntPrefix's second argument, and -1 is also returned for an
            // out-of-range index.
            number = AudioPlayer.readIntPrefix(entry, -1);
        } else {
            number = -1;
        }
        return number;
    }

    @Override
    public final boolean isSpeechSettingEnabled() {
        return player.speechSetting;
    }

    @Override
    public final boolean isEqualizerReady() {
        return player.effects.isEqualizerReady();
    }

    @Override
    public final boolean isBassBoostReady() {
        return player.effects.isBassBoostReady();
    }

    @Override
    public final boolean isReverbReady() {
        return player.effects.isReverbReady();
    }

    @Override
    public final float getTempo() throws RemoteException {
        // Starts bindLicenseService when the engine's isReverbActive is false; when licensed is
        // false, setReverbLevel is called, and because setReverbLevel replaces its argument
        // whenever licensed is false, the getFileSize choice here does not decide the stored
        // value. Returns pitchMin.
        if (!player.playbackService.isReverbActive()) {
            AudioPlayer.bindLicenseService(player);
        }
        if (!player.licensed) {
            if (player.playbackService.getFileSize() > 3L) {
                setReverbLevel(-1.0F);
            } else {
                setReverbLevel(-6.0F);
            }
        }
        return player.pitchMin;
    }

    @Override
    public final float getPitch() throws RemoteException {
        // Same sequence as getTempo, calling setBalance when unlicensed and returning pitchMax.
        if (!player.playbackService.isReverbActive()) {
            AudioPlayer.bindLicenseService(player);
        }
        if (!player.licensed) {
            if (player.playbackService.getFileSize() > 3L) {
                setBalance(1.0F);
            } else {
                setBalance(6.0F);
            }
        }
        return player.pitchMax;
    }

    @Override
    public final float getRate() throws RemoteException {
        // Same sequence, calling setGain when unlicensed and returning speedMin.
        if (!player.playbackService.isReverbActive()) {
            AudioPlayer.bindLicenseService(player);
        }
        if (!player.licensed) {
            if (player.playbackService.getFileSize() > 3L) {
                setGain(0.75F);
            } else {
                setGain(0.25F);
            }
        }
        return player.speedMin;
    }

    @Override
    public final float getGain() throws RemoteException {
        // Same sequence, calling setRate when unlicensed and returning speedMax.
        if (!player.playbackService.isReverbActive()) {
            AudioPlayer.bindLicenseService(player);
        }
        if (!player.licensed) {
            if (player.playbackService.getFileSize() > 3L) {
                setRate(1.5F);
            } else {
                setRate(4.0F);
            }
        }
        return player.speedMax;
    }

    @Override
    public final void setPlaylistSource(int type, String source) {
        player.playlistSourceType = type;
        player.playlistSource = source;
        // Folder sources (type 1) get a trailing slash, so "/music/rock" becomes "/music/rock/";
        // for type 1 the source must be non-null because endsWith is called on it. The loaders
        // pass null only with type 0.
        if (1 == player.playlistSourceType && !player.playlistSource.endsWith("/")) {
            AudioPlayer.appendPlaylistSource(player, "/");
        }
        AudioPlayer.postMessage106(player);
    }

    @Override
    public final int getPlaylistSourceType() {
        return player.playlistSourceType;
    }

    @Override
    public final String getPlaylistSource() {
        return player.playlistSource;
    }

    @Override
    public final int loadPlaylist(String playlistName, int trackNumber, String path) throws RemoteException {
        // historyEnabled is false only while stop is issued and its worker is joined, then set to
        // true regardless of its earlier value; joining first means the stop worker has finished
        // before the lists are cleared.
        player.historyEnabled = false;
        stop();
        AudioPlayer.joinQuietly(player.worker);
        player.historyEnabled = true;
        clearPlaylist();
        List<Integer> matches = new ArrayList<>();
        List<String> paths = new PlaylistStore(player.getApplicationContext(), MyApp.getPlaylistsDir())
                .readPlaylist(playlistName);
        // Each match records the list size before its addTrack, which is the index that entry
        // receives, since the extension test here matches the one inside addTrack.
        synchronized (player.playlist) {
            for (String trackPath : paths) {
                if (AudioFileUtil.isSupportedExtension(trackPath)) {
                    if (path.equals(trackPath)) {
                        matches.add(Integer.valueOf(player.playlist.size()));
                    }
                    addTrack(trackPath);
                }
            }
        }
        // Prefer the stored track number when the path occurs more than once
        int index = matches.contains(Integer.valueOf(trackNumber - 1)) ? trackNumber - 1
                : matches.size() > 0 ? matches.get(0).intValue() : -1;
        // An empty result resets the source to type 0 with null and posts postMessage112;
        // otherwise the playlist name becomes the source.
        if (getTrackCount() <= 0) {
            AudioPlayer.postMessage112(player);
            setPlaylistSource(0, null);
        } else {
            setPlaylistSource(2, playlistName);
        }
        return index;
    }

    @Override
    public final int loadFolder(String folderPath, String path) throws RemoteException {
        player.historyEnabled = false;
        stop();
        AudioPlayer.joinQuietly(player.worker);
        player.historyEnabled = true;
        clearPlaylist();
        int index = -1;
        List<String> paths = new ArrayList<>();
        File folder = new File(folderPath);
        if (folder.exists()) {
            // listFiles returns null on an I/O error or non-directory, which leaves the list
            // empty; only regular files accepted by isSupportedFile are kept.
            File[] files = folder.listFiles();
            if (files != null) {
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    if (files[i].isFile() && AudioFileUtil.isSupportedFile(files[i])) {
                        paths.add(files[i].getPath());
                    }
                }
            }
            // Files are sorted by name before indexing, so the returned index refers to sorted
            // order.
            AudioFileUtil.sortByName(paths);
            synchronized (player.playlist) {
                index = -1;
                for (String trackPath : paths) {
                    if (path.equals(trackPath)) {
                        index = player.playlist.size();
                    }
                    addTrack(trackPath);
                }
            }
        }
        if (getTrackCount() <= 0) {
            AudioPlayer.postMessage112(player);
            setPlaylistSource(0, null);
        } else {
            // The folder path becomes the source, gaining a trailing slash in setPlaylistSource.
            setPlaylistSource(1, folderPath);
        }
        return index;
    }

    @Override
    public final int loadAlbum(String album, String path) throws RemoteException {
        player.historyEnabled = false;
        stop();
        AudioPlayer.joinQuietly(player.worker);
        player.historyEnabled = true;
        clearPlaylist();
        int index = -1;
        // A null album id, for example when getAlbumIdByPath found nothing during restore, yields
        // an empty playlist and source type 0.
        if (album != null) {
            List<AlbumTrack> tracks = new MusicLibrary(player.getApplicationContext(), MyApp.getStorageRoot())
                    .listTracksInAlbum(album);
            synchronized (player.playlist) {
                index = -1;
                for (AlbumTrack track : tracks) {
                    String trackPath = track.path;
                    if (trackPath.equals(path)) {
                        index = player.playlist.size();
                    }
                    addTrack(trackPath);
                }
            }
        }
        if (getTrackCount() <= 0) {
            AudioPlayer.postMessage112(player);
            setPlaylistSource(0, null);
        } else {
            setPlaylistSource(3, album);
        }
        return index;
    }

    @Override
    public final int loadAllTracks(String path) throws RemoteException {
        player.historyEnabled = false;
        stop();
        AudioPlayer.joinQuietly(player.worker);
        player.historyEnabled = true;
        clearPlaylist();
        int index = -1;
        Cursor cursor = new MusicLibrary(player.getApplicationContext(), MyApp.getStorageRoot()).queryAllTracks();
        if (cursor != null) {
            // "_data" is the MediaStore column holding the file path; the cursor is closed after
            // the loop.
            int columnIndex = cursor.getColumnIndex("_data");
            synchronized (player.playlist) {
                while (cursor.moveToNext()) {
                    String trackPath = cursor.getString(columnIndex);
                    if (trackPath.equals(path)) {
                        index = player.playlist.size();
                    }
                    addTrack(trackPath);
                }
            }
            cursor.close();
        }
        if (getTrackCount() <= 0) {
            AudioPlayer.postMessage112(player);
            setPlaylistSource(0, null);
        } else {
            // Type 6 uses the fixed source label "ALL SONGS".
            setPlaylistSource(6, "ALL SONGS");
        }
        return index;
    }

    @Override
    public final int loadArtist(String artist, String path) throws RemoteException {
        player.historyEnabled = false;
        stop();
        AudioPlayer.joinQuietly(player.worker);
        player.historyEnabled = true;
        clearPlaylist();
        int index = -1;
        Cursor cursor = new MusicLibrary(player.getApplicationContext(), MyApp.getStorageRoot())
                .queryTracksByArtist(artist);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex("_data");
            synchronized (player.playlist) {
                while (cursor.moveToNext()) {
                    String trackPath = cursor.getString(columnIndex);
                    if (trackPath.equals(path)) {
                        index = player.playlist.size();
                    }
                    addTrack(trackPath);
                }
            }
            cursor.close();
        }
        if (getTrackCount() <= 0) {
            AudioPlayer.postMessage112(player);
            setPlaylistSource(0, null);
        } else {
            setPlaylistSource(7, artist);
        }
        return index;
    }

    @Override
    public final int loadGenre(String genre, String path) throws RemoteException {
        player.historyEnabled = false;
        stop();
        AudioPlayer.joinQuietly(player.worker);
        player.historyEnabled = true;
        clearPlaylist();
        int index = -1;
        MusicLibrary library = new MusicLibrary(player.getApplicationContext(), MyApp.getStorageRoot());
        // The genre name is resolved to an id first; an unknown name gives no cursor and so an
        // empty playlist.
        String genreId = library.getGenreIdByName(genre);
        Cursor cursor;
        if (genreId != null) {
            cursor = library.queryTracksByGenre(genreId);
        } else {
            cursor = null;
        }
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex("_data");
            synchronized (player.playlist) {
                while (cursor.moveToNext()) {
                    String trackPath = cursor.getString(columnIndex);
                    if (trackPath.equals(path)) {
                        index = player.playlist.size();
                    }
                    addTrack(trackPath);
                }
            }
            cursor.close();
        }
        if (getTrackCount() <= 0) {
            AudioPlayer.postMessage112(player);
            setPlaylistSource(0, null);
        } else {
            setPlaylistSource(8, genre);
        }
        return index;
    }

    @Override
    public final String getAlbumIdByPath(String path) {
        return new MusicLibrary(player.getApplicationContext(), MyApp.getStorageRoot()).getAlbumIdByPath(path);
    }

    @Override
    public final String getGenreIdByName(String genre) {
        return new MusicLibrary(player.getApplicationContext(), MyApp.getStorageRoot()).getGenreIdByName(genre);
    }

    @Override
    public final String getArtistByPath(String path) {
        TrackSummary song = new MusicLibrary(player.getApplicationContext(), MyApp.getStorageRoot()).findTrackByPath(path);
        // Null when the library has no row for the path.
        return song != null ? song.artist : null;
    }

    @Override
    public final int setReadBufferSize(int size) throws RemoteException {
        // The value stored and persisted is whatever setBufferSize returns, not size itself;
        // commit writes synchronously before returning.
        player.readBufferSize = player.playbackService.setBufferSize(size);
        SharedPreferences.Editor editor = player.prefs.edit();
        editor.putInt("readBufferSize", player.readBufferSize);
        editor.commit();
        return player.readBufferSize;
    }

    @Override
    public final int getReadBufferSize() throws RemoteException {
        // Reads the engine's current value rather than the field set above.
        return player.playbackService.getBufferSize();
    }

    @Override
    public final int setAudioBufferSize(int size) throws RemoteException {
        // Same pattern as setReadBufferSize, with setBufferCount and the "audioBufferSize" key.
        player.audioBufferSize = player.playbackService.setBufferCount(size);
        SharedPreferences.Editor editor = player.prefs.edit();
        editor.putInt("audioBufferSize", player.audioBufferSize);
        editor.commit();
        return player.audioBufferSize;
    }

    @Override
    public final int getAudioBufferSize() throws RemoteException {
        return player.playbackService.getBufferCount();
    }

    @Override
    public final boolean isPaused() {
        // The result of ConnectivityChecker.consumeItem is cached in player.connected, which
        // pausePlayback reads later.
        player.connected = ConnectivityChecker.consumeItem(player.getApplicationContext());
        return player.connected;
    }

    @Override
    public final void pausePlayback() {
        AudioPlayer.bindLicenseService(player);
        // Sends handler message 2 when the last isPaused call left connected true, otherwise calls
        // checkLicenseTime; bindLicenseService is called first in both cases.
        if (player.connected) {
            player.handler.sendEmptyMessage(2);
        } else {
            AudioPlayer.checkLicenseTime(player);
        }
    }

    @Override
    public final boolean isCrossfading() {
        // True whenever the preferences contain the key "start_lvt", whatever its value.
        return player.prefs.contains("start_lvt");
    }

    @Override
    public final void setRate(float value) throws RemoteException {
        // Sets speedMax, capped at 6.0. When licensed is false the argument is replaced by 1.5 if
        // getDaysSinceInstall returns more than 3, else 4.0. If the current tempo is above the new
        // cap it is lowered: value 1.5 with tempo 2.0 calls setTempo(1.5).
        float limit = 6.0F;
        if (!player.licensed) {
            if (PackageUtil.getDaysSinceInstall(player.getApplicationContext()) > 3L) {
                value = 1.5F;
            } else {
                value = 4.0F;
            }
        }
        if (!(value > 6.0F)) {
            limit = value;
        }
        player.speedMax = limit;
        if (getCurrentTempo() > limit) {
            setTempo(limit);
        }
    }

    @Override
    public final void setGain(float value) throws RemoteException {
        // Sets speedMin with a floor of 0.25, using 0.75 or 0.25 when unlicensed by the same
        // install-days test; a current tempo below the new floor is raised. Example: value 0.1
        // gives 0.25.
        float limit = 0.25F;
        if (!player.licensed) {
            if (PackageUtil.getDaysSinceInstall(player.getApplicationContext()) > 3L) {
                value = 0.75F;
            } else {
                value = 0.25F;
            }
        }
        if (!(value < 0.25F)) {
            limit = value;
        }
        player.speedMin = limit;
        if (getCurrentTempo() < limit) {
            setTempo(limit);
        }
    }

    @Override
    public final void setBalance(float value) throws RemoteException {
        // Sets pitchMax capped at 24.0, using 1.0 or 6.0 when unlicensed; a current pitch above
        // the cap is lowered to it. Example: value 30 gives 24.
        float limit = 24.0F;
        if (!player.licensed) {
            if (PackageUtil.getDaysSinceInstall(player.getApplicationContext()) > 3L) {
                value = 1.0F;
            } else {
                value = 6.0F;
            }
        }
        if (!(value > 24.0F)) {
            limit = value;
        }
        player.pitchMax = limit;
        if (getCurrentPitch() > limit) {
            setPitch(limit);
        }
    }

    @Override
    public final void setReverbLevel(float value) throws RemoteException {
        // Sets pitchMin with a floor of -24.0, using -1.0 or -6.0 when unlicensed; a current pitch
        // below the floor is raised to it.
        float limit = -24.0F;
        if (!player.licensed) {
            if (PackageUtil.getDaysSinceInstall(player.getApplicationContext()) > 3L) {
                value = -1.0F;
            } else {
                value = -6.0F;
            }
        }
        if (!(value < -24.0F)) {
            limit = value;
        }
        player.pitchMin = limit;
        if (getCurrentPitch() < limit) {
            setPitch(limit);
        }
    }

    @Override
    public final void setPauseOnUnplug(boolean enabled) {
        // The preference is committed before the field changes; the log tag and text use the names
        // shown in the format string.
        SharedPreferences.Editor editor = player.prefs.edit();
        editor.putBoolean("pauseOnUnplug", enabled);
        editor.commit();
        player.pauseOnUnplug = enabled;
        Log.i("AudioPlayer", String.format(Locale.US, "pauseOnBecomingNoisy : %s", String.valueOf(enabled)));
    }

    @Override
    public final void setResumeOnPlug(boolean enabled) {
        SharedPreferences.Editor editor = player.prefs.edit();
        editor.putBoolean("resumeOnPlug", enabled);
        editor.commit();
        player.resumeOnPlug = enabled;
        Log.i("AudioPlayer", String.format(Locale.US, "resumeOnHeadsetPlug : %s", String.valueOf(enabled)));
    }

    @Override
    public final void setResumeAfterPhoneCall(boolean enabled) {
        SharedPreferences.Editor editor = player.prefs.edit();
        editor.putBoolean("resumeAfterPhoneCall", enabled);
        editor.commit();
        player.resumeAfterPhoneCall = enabled;
        Log.i("AudioPlayer", String.format(Locale.US, "resumeAfterPhoneCall : %s", String.valueOf(enabled)));
    }

    @Override
    public final void setSleepTimer(int minutes) {
        // Any running timer is cancelled and both timestamps zeroed first, so minutes of 0 or less
        // only cancels.
        if (player.sleepTimer != null) {
            player.sleepTimer.cancel();
            player.sleepTimer = null;
            player.sleepTimerStart = 0L;
            player.sleepTimerEnd = 0L;
        }
        if (minutes > 0) {
            // The delay is computed in int and widened to long: 30 minutes gives 1,800,000 ms, and
            // sleepTimerEnd is the wall-clock start plus that delay.
            long delay = minutes * 60 * 1000;
            player.sleepTimerStart = System.currentTimeMillis();
            player.sleepTimerEnd = player.sleepTimerStart + delay;
            player.sleepTimer = new Timer();
            player.sleepTimer.schedule(new SleepTimerTask(this), delay);
        }
    }

    @Override
    public final long getSleepTimerStart() {
        return player.sleepTimerStart;
    }

    @Override
    public final long getSleepTimerEnd() {
        return player.sleepTimerEnd;
    }

    @Override
    public final void setScrobbler(String scrobbler) {
        // The scrobbler is applied to the service before the choice is persisted.
        AudioPlayer.applyScrobbler(player, scrobbler);
        SharedPreferences.Editor editor = player.prefs.edit();
        editor.putString("scrobbler", scrobbler);
        editor.commit();
    }

    @Override
    public final void startPlayback() throws RemoteException {
        AudioPlayer.postMessage115(player);
    }

    @Override
    public final void stopPlayback() {
        AudioPlayer.postMessage116(player);
    }

    @Override
    public final void scheduleSeek(int arg1, int arg2, long delay) {
        // Forwards both arguments and the delay to a delayed message 150 on the service.
        AudioPlayer.postMessage150Delayed(player, arg1, arg2, delay);
    }

    @Override
    public final void setHeadsetButtons(boolean resButtons, boolean highPriority) {
        // Applied to the service first, then both flags are persisted together in one commit and
        // copied to player fields.
        AudioPlayer.applyHeadsetButtons(player, resButtons, highPriority);
        SharedPreferences.Editor editor = player.prefs.edit();
        editor.putBoolean("hsResButtons", resButtons);
        editor.putBoolean("hsHighPriority", highPriority);
        editor.commit();
        player.hsResButtons = resButtons;
        player.hsHighPriority = highPriority;
    }

    @Override
    public final boolean deleteFile(String path) throws RemoteException {
        int count;
        // A null or empty path leaves count at 0, so neither list changes.
        if (path == null) {
            count = 0;
        } else if (path.isEmpty()) {
            count = 0;
        } else {
            List<Integer> matches = new ArrayList<>();
            if (path != null && !path.isEmpty()) {
                // Matching compares only the path part of each originalPlaylist entry, so every
                // copy of the file in the load-order list is found.
                int size = player.originalPlaylist.size();
                for (int i = 0; i < size; i++) {
                    String entry = player.originalPlaylist.get(i);
                    if (path.equals(AudioPlayer.stripIntPrefix(entry))) {
                        matches.add(Integer.valueOf(i));
                    }
                }
            }
            count = matches.size();
            if (count > 0) {
                // Shuffle is undone first so removals use load-order indices and currentIndex is
                // in load order (setShuffle(false) sets it from trackNumber).
                boolean shuffled = isShuffleEnabled();
                if (shuffled) {
                    setShuffle(false);
                }
                // Remove from the end so earlier removals do not shift later indices
                for (int i = count - 1; i >= 0; i--) {
                    int index = matches.get(i);
                    // Each removal at or before the current entry moves currentIndex back one.
                    // Example: currentIndex 5, matches 2 and 5: removing 5 gives 4, removing 2
                    // gives 3, which is the entry that was at index 4.
                    if (index <= player.currentIndex) {
                        --player.currentIndex;
                    }
                    player.originalPlaylist.remove(index);
                }
                // trackNumber follows currentIndex because the entries are renumbered from 1
                // below.
                player.trackNumber = player.currentIndex + 1;
                player.playlist.clear();
                int size = player.originalPlaylist.size();
                // playlist is rebuilt with consecutive numbers, and originalPlaylist becomes a new
                // synchronized copy of it, so both lists agree again.
                for (int i = 0; i < size; i++) {
                    String entry = String.format(Locale.US, "%s:%s", player.playlist.size() + 1,
                            AudioPlayer.stripIntPrefix(player.originalPlaylist.get(i)));
                    player.playlist.add(entry);
                }
                player.originalPlaylist.clear();
                player.originalPlaylist = null;
                player.originalPlaylist = Collections.synchronizedList(new ArrayList<>(player.playlist));
                if (shuffled) {
                    // currentIndex is moved to the same entry in the new shuffled order.
                    String current = player.currentIndex >= 0 ? player.playlist.get(player.currentIndex) : null;
                    setShuffle(true);
                    player.currentIndex = player.playlist.indexOf(current);
                }
            }
        }
        // When the deleted file was the current track, next() moves on from the entry before it,
        // which currentIndex now points to.
        if (count > 0 && path.equals(player.currentPath)) {
            next();
        }
        // With nothing left the engine is closed, all displayed metadata is blanked and
        // clearPlaylist resets the index and shuffle flag.
        if (player.playlist.size() == 0) {
            player.playbackService.close();
            player.title = "";
            player.fileName = "";
            player.artist = "";
            player.duration = 0L;
            player.album = "";
            player.albumId = "";
            player.albumArtPath = null;
            player.titleLine = "";
            player.subtitleLine = "";
            clearPlaylist();
        }
        // The MediaStore row is deleted and its count logged, then the file itself; the result is
        // false when the path is not a regular file, even if playlist entries were removed.
        int deleted = MusicLibrary.deleteFromMediaStore(player.getApplicationContext(), path);
        Log.i("AudioPlayer",
                String.format(Locale.US, "MediaStoreDao.deleteFromMediaStore() : %d", Integer.valueOf(deleted)));
        File file = new File(path);
        return file.isFile() ? file.delete() : false;
    }

    @Override
    public final void setWakeLockMode(int mode) throws RemoteException {
        player.wakeLockType = mode;
        // The wake lock is acquired right away only while playing; the mode is persisted either
        // way.
        if (isPlaying()) {
            player.acquireWakeLock();
        }
        SharedPreferences.Editor editor = player.prefs.edit();
        editor.putInt("wakeLock", mode);
        editor.commit();
    }

    @Override
    public final void setLockScreenOptions(boolean enabled, boolean showAlbumArt) {
        // Applied to the service first, then both lock screen flags are committed together.
        AudioPlayer.applyLockScreen(player, enabled, showAlbumArt);
        SharedPreferences.Editor editor = player.prefs.edit();
        editor.putBoolean("ics_ls_enabled", enabled);
        editor.putBoolean("ics_ls_albumart", showAlbumArt);
        editor.commit();
    }

    @Override
    public final void saveCurrentPosition() throws RemoteException {
        // The engine's noOp is called before its position is read; the position is saved with
        // resume true.
        player.playbackService.noOp();
        AudioPlayer.savePosition(player, player.playbackService.getPosition(), true);
    }

    @Override
    public final void setExtendedSpeedRange(boolean enabled) throws RemoteException {
        // Sets the speed cap with setRate and the floor with setGain from the PlayerActivity
        // values; when unlicensed both methods replace their arguments.
        if (enabled) {
            setRate(PlayerActivity.pitchStepLarge);
            setGain(PlayerActivity.pitchStepSmall);
        } else {
            setRate(PlayerActivity.volumeStepLarge);
            setGain(PlayerActivity.volumeStepSmall);
        }
    }

    @Override
    public final void setExtendedPitchRange(boolean enabled) throws RemoteException {
        // Sets the pitch cap with setBalance and the floor with setReverbLevel from PlayerActivity
        // values; a current pitch outside the new range is clamped by those methods.
        if (enabled) {
            setBalance(PlayerActivity.speedMax);
            setReverbLevel(PlayerActivity.speedMin);
        } else {
            setBalance(PlayerActivity.gainMax);
            setReverbLevel(PlayerActivity.gainMin);
        }
    }

    @Override
    public final void setHistoryEnabled(boolean enabled) {
        // The load methods set this back to true after their stop, so a false value here lasts
        // only until the next load.
        player.historyEnabled = enabled;
        Log.i("AudioPlayer", String.format(Locale.US, "setHistoryEnabled : %s", String.valueOf(enabled)));
    }

    @Override
    public final void savePosition(int position, boolean resume) {
        AudioPlayer.savePosition(player, position, resume);
    }

    @Override
    public final void waitForWorker(long timeoutMillis) {
        // Waits at most timeoutMillis for the current worker; per Thread.join, a timeout of 0
        // waits until it ends. An interrupt only prints its stack trace.
        if (player.worker != null && player.worker.isAlive()) {
            try {
                player.worker.join(timeoutMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void showMessage(String message) {
        // Posts the text through postMessage108, the same path used for mode and shuffle messages.
        AudioPlayer.postMessage108(player, message);
    }
}
