/*
 * Shows a title-less "please wait" screen while a background step runs. onCreate binds to the
 * audio player service when no player is held, shows the wait message and sends message 1 to the
 * handler. startInitializeThread runs a CacheInitializeTask on a new thread. The Back key is
 * swallowed, so the user cannot leave this screen. onDestroy releases the callback, the binding
 * and any pending message 1. The static mode value is written by callers through setMode before
 * they start this activity.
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

public class CacheInitializeActivity extends FragmentActivity {
    /**
     * Static, so callers set it before launching and it outlives any one instance:
     * DeleteAlbumArtCachePreference sets 1, FolderSelectActivity sets 2.
     */
    static int mode = 0;
    /**
     * Starts null; onCreate binds only while it is null, and every use below checks it first.
     */
    IAudioPlayer audioPlayer = null;
    private CacheInitializeServiceConnection connection = null;
    IAudioPlayerCallback playerCallback = new CacheInitializePlayerCallback(this);
    CacheInitializeHandler handler = new CacheInitializeHandler(this);

    /**
     * キャッシュの初期化処理を別スレッドで開始する。
     */
    static void startInitializeThread(CacheInitializeActivity activity) {
        // Each call starts a separate thread; nothing here stops a second call from running a
        // second task.
        new Thread(new CacheInitializeTask(activity)).start();
    }

    public static void setMode(int mode) {
        CacheInitializeActivity.mode = mode;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApp.applyLocale(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.steady_minimum_activity);

        if (audioPlayer == null) {
            connection = new CacheInitializeServiceConnection(this);
            AudioPlayer.bind(this, connection);
        }

        final TextView textView =
                (TextView)findViewById(R.id.steady_minimum_activity_message);
        textView.setText(R.string.msg_wait);

        // Message 1 is queued only after binding has been requested and the text is set; onDestroy
        // removes it again.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        try {
            if (audioPlayer != null) {
                // The callback is unregistered while the player is still bound, before unbind
                // drops the connection.
                audioPlayer.unregisterCallback(playerCallback);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        AudioPlayer.unbind(this, connection);
        // Stops the poll for the player, so a destroyed screen never starts the cache build.
        handler.removeMessages(1);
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
        // Only the down event of Back is consumed; its up event and all other keys still reach the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns false when no player is held or the remote call throws, so callers can treat false
     * as "try later".
     */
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
