/*
 * Runs a playlist-adding job behind a progress message. Each launcher records the mode and names
 * in static fields and starts the activity with no extras, so the activity reads its job from
 * those fields. onCreate sets the orientation from ScrobbleParam, binds to the player service,
 * shows the adding message and queues message 1; startAdding then runs PlaylistAddingTask on a new
 * thread. onDestroy unregisters the callback and unbinds.
 */
package com.beldazo.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.ScrobbleParam;

/**
 * Progress screen that adds whatever the most recent launcher call named: a folder, an artist or
 * a genre.
 */
public class PlaylistAddingActivity extends Activity {

	/**
	 * 1 means folder, 2 artist, 3 genre, and 0 means no launch yet. These are static, so the
	 * last launcher call wins. Each launcher sets only its own name, so names from earlier
	 * launches remain.
	 */
	static int mode = 0;
	/**
	 * Every launcher overwrites this, so it names the playlist of the most recent launch.
	 */
	static String pendingPlaylist = null;
	static String pendingFolder = null;
	static String pendingArtist = null;
	static String pendingGenre = null;

	/**
	 * No data travels in the intent; the activity reads the static fields set just before.
	 */
	public static void launchForFolder(Context context, String playlist, String folder) {
		mode = 1;
		pendingPlaylist = playlist;
		pendingFolder = folder;
		
		Intent intent = new Intent(context, PlaylistAddingActivity.class);
		
		context.startActivity(intent);
	}

	public static void launchForArtist(Context context, String playlist, String artist) {
		mode = 2;
		pendingPlaylist = playlist;
		pendingArtist = artist;
		
		Intent intent = new Intent(context, PlaylistAddingActivity.class);
		
		context.startActivity(intent);
	}

	public static void launchForGenre(Context context, String playlist, String genreId) {
		mode = 3;
		pendingPlaylist = playlist;
		pendingGenre = genreId;
		
		Intent intent = new Intent(context, PlaylistAddingActivity.class);
		
		context.startActivity(intent);
	}
	
	IAudioPlayer audioPlayer = null;
	private PlaylistAddingServiceConnection serviceConnection = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	MyApp.applyLocale(this);
    	// Orientation is requested before super.onCreate and before the layout is set.
    	setRequestedOrientation(ScrobbleParam.getMode());
    	
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_progress);

        if (audioPlayer == null) {
	        serviceConnection = new PlaylistAddingServiceConnection(this);
	        AudioPlayer.bind(this, serviceConnection);
        }

        TextView messageText = (TextView)findViewById(R.id.dpMessageText);
        messageText.setText(R.string.scrobble_adding_track_info);
        
        // Queued after the message text is set and the service bind has been requested.
        handler.sendEmptyMessage(1);
    }
    
    PlaylistAddingAudioCallback audioCallback = new PlaylistAddingAudioCallback(this);
    PlaylistAddingHandler handler = new PlaylistAddingHandler(this);
    
	@Override
	protected void onDestroy() {
    	try {
			if (audioPlayer != null)
				audioPlayer.unregisterCallback(audioCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	AudioPlayer.unbind(this, serviceConnection);
    	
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
    	// Back key-down is consumed; other events, including back's key-up, go to the default
    	// dispatch.
    	boolean result = false;
    	
    	if (event.getAction() == KeyEvent.ACTION_DOWN) {
    		int keyCode = event.getKeyCode();

    		// the back key is swallowed while adding is in progress
    		if (keyCode == KeyEvent.KEYCODE_BACK) {
    			result = true;
    		}
    	}
    	
    	if (!result)
    		result = super.dispatchKeyEvent(event);
    	
    	return result;
    }    
    
    /**
     * True only when bound and open; a RemoteException counts as not ready.
     */
    final boolean isPlayerReady() {
    	boolean result = false;
    	
    	try {
			if (audioPlayer != null && audioPlayer.isOpen())
				result = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	
    	return result;
    }

    /**
     * Forwards the text to the player service, which must already be bound; a RemoteException is
     * only logged.
     */
    final void showMessage(String text) {
    	try {
			audioPlayer.showMessage(text);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

    /**
     * Each call starts a new thread, so calling twice runs two tasks at once.
     */
    final void startAdding() {
    	new Thread(new PlaylistAddingTask(this)).start();
    }
}
