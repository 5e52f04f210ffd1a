/*
 * A title-less wait screen that loads a track list into the audio player service and can start
 * playback. Callers set the static request fields (source type, song, artist, album, position,
 * seek target) before launching. onCreate binds the service and sends message 1 to the handler.
 * The static load and play methods each issue one kind of load request. isActive is true from
 * setSourceType until an instance is destroyed. Back is swallowed while loading.
 */
package com.beldazo.android.widget;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.ScrobbleParam;

public class LoadSongsActivity extends FragmentActivity {
    /**
     * The initial value 11 applies when setSourceType was never called.
     */
    static int sourceType = 11;
    static String songName = null;
    static String artistName = null;
    static String albumName = null;
    static int position = 0;
    /**
     * -1 turns A-B repeat off: no valid position is less than -1.
     */
    static int seekTarget = -1;
    /**
     * Set only by setSourceType and cleared in onDestroy.
     */
    private static boolean active = false;
    IAudioPlayer audioPlayer = null;
    private LoadSongsServiceConnection connection = null;
    IAudioPlayerCallback playerCallback = new LoadSongsPlayerCallback(this);
    LoadSongsHandler handler = new LoadSongsHandler(this);

    /**
     * 曲の読み込みを別スレッドで開始する。
     */
    static void startLoadThread(LoadSongsActivity activity) {
        // Each call starts a separate thread running LoadSongsRunnable.
        new Thread(new LoadSongsRunnable(activity)).start();
    }

    static void loadAll(LoadSongsActivity activity) {
        try {
            // These static helpers require a bound audioPlayer; a null one throws
            // NullPointerException, which the catch for RemoteException does not handle.
            activity.audioPlayer.loadAllTracks(null);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tracks are loaded first; play is called only if loading did not throw.
     */
    static void loadAllAndPlay(LoadSongsActivity activity) {
        try {
            activity.audioPlayer.loadAllTracks(null);
            activity.audioPlayer.play();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 曲名で曲を選んで再生する。見つからなければ先頭の曲を選ぶ。
     */
    static void playBySong(LoadSongsActivity activity) {
        // When no index is found, track 0 is only opened: there is no seek and no play. When
        // openTrack returns false, nothing more happens.
        try {
            int index = activity.audioPlayer.loadAllTracks(songName);
            if (index < 0) {
                activity.audioPlayer.openTrack(0);
            } else if (activity.audioPlayer.openTrack(index)) {
                activity.audioPlayer.seekTo(position);
                // For example, position 30000 and seekTarget 45000 set an A-B repeat from 30000 to
                // 45000 before play starts.
                if (position < seekTarget) {
                    activity.audioPlayer.setAbRepeatStart(position);
                    activity.audioPlayer.setAbRepeatEnd(seekTarget);
                }
                activity.audioPlayer.play();
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * アーティスト名と曲名で曲を選んで再生する。見つからなければ先頭の曲を選ぶ。
     */
    static void playByArtist(LoadSongsActivity activity) {
        try {
            // Same flow as playBySong, but the lookup is limited to artistName.
            int index = activity.audioPlayer.loadArtist(artistName, songName);
            if (index < 0) {
                activity.audioPlayer.openTrack(0);
            } else if (activity.audioPlayer.openTrack(index)) {
                activity.audioPlayer.seekTo(position);
                if (position < seekTarget) {
                    activity.audioPlayer.setAbRepeatStart(position);
                    activity.audioPlayer.setAbRepeatEnd(seekTarget);
                }
                activity.audioPlayer.play();
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * ジャンル名(albumName)と曲名で曲を選んで再生する。見つからなければ先頭の曲を選ぶ。
     */
    static void playByAlbum(LoadSongsActivity activity) {
        try {
            // Same flow as playBySong, with the album name passed as the first argument of
            // loadGenre.
            int index = activity.audioPlayer.loadGenre(albumName, songName);
            if (index < 0) {
                activity.audioPlayer.openTrack(0);
            } else if (activity.audioPlayer.openTrack(index)) {
                activity.audioPlayer.seekTo(position);
                if (position < seekTarget) {
                    activity.audioPlayer.setAbRepeatStart(position);
                    activity.audioPlayer.setAbRepeatEnd(seekTarget);
                }
                activity.audioPlayer.play();
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * ソースタイプを設定する。シーク位置は解除される。
     * @param type ソースタイプ
     */
    public static void setSourceType(int type) {
        // seekTarget is cleared here, so setSeekTarget must be called after setSourceType or its
        // value is lost.
        sourceType = type;
        active = true;
        seekTarget = -1;
    }

    /**
     * 曲名と開始位置を設定する。
     * @param name 曲名
     * @param pos 開始位置
     */
    public static void setSongAndPosition(String name, int pos) {
        songName = name;
        position = pos;
    }

    /**
     * アーティスト名を設定する。
     * @param name アーティスト名
     */
    public static void setArtistName(String name) {
        artistName = name;
    }

    /**
     * アルバム名を設定する。
     * @param name アルバム名
     */
    public static void setAlbumName(String name) {
        albumName = name;
    }
    
    /**
     * シーク位置を設定する。
     * @param savedSeekTarget シーク位置
     */
    public static void setSeekTarget(int savedSeekTarget) {
        seekTarget = savedSeekTarget;
    }

    public static boolean isActive() {
        return active;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApp.applyLocale(this);
        // The orientation comes from ScrobbleParam.getMode and is requested before super.onCreate.
        setRequestedOrientation(ScrobbleParam.getMode());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.steady_minimum_activity);

        if (audioPlayer == null) {
            connection = new LoadSongsServiceConnection(this);
            AudioPlayer.bind(this, connection);
        }

        final TextView textView =
                (TextView)findViewById(R.id.steady_minimum_activity_message);
        textView.setText(R.string.msg_wait);
        
        // Message 1 is queued after the bind request and the wait text are in place.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        try {
            if (audioPlayer != null) {
                audioPlayer.unregisterCallback(playerCallback);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        AudioPlayer.unbind(this, connection);
        // This clears the flag that isActive reports for every instance, because the field is
        // static.
        active = false;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    final boolean isPlayerReady() {
        boolean result = false;
        try {
            if (audioPlayer != null) {
                result = audioPlayer.isOpen();
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
