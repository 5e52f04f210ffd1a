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
 * Progress screen that adds whatever the most recent launcher call named: a playlist, a track or
 * an artist.
 */
public class PlaylistAddingActivity extends Activity {

	/**
	 * 1 means playlist, 2 track, 3 artist, and 0 means no launch yet. These are static, so the
	 * last launcher call wins. Each launcher sets only its own name, so names from earlier
	 * launches remain.
	 */
	static int mode = 0;
	static String pendingSource = null;
	static String pendingPlaylistName = null;
	static String pendingTrackName = null;
	static String pendingArtistName = null;

	public static void launchWithPlaylist(Context context, String source, String playlistName) {
		mode = 1;
		pendingSource = source;
		pendingPlaylistName = playlistName;
		
		Intent intent = new Intent(context, PlaylistAddingActivity.class);
		
		context.startActivity(intent);
	}

	public static void launchWithTrack(Context context, String source, String trackName) {
		mode = 2;
		pendingSource = source;
		pendingTrackName = trackName;
		
		Intent intent = new Intent(context, PlaylistAddingActivity.class);
		
		context.startActivity(intent);
	}

	public static void launchWithArtist(Context context, String source, String artistName) {
		mode = 3;
		pendingSource = source;
		pendingArtistName = artistName;
		
		Intent intent = new Intent(context, PlaylistAddingActivity.class);
		
		context.startActivity(intent);
	}
	
	IAudioPlayer audioPlayer = null;
	private PlaylistAddingServiceConnection serviceConnection = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	MyApp.applyLocale(this);
    	// The orientation is set before super.onCreate, taking its value from
    	// ScrobbleParam.getMode().
    	setRequestedOrientation(ScrobbleParam.getMode());
    	
        super.onCreate(savedInstanceState);
        
        // Must precede setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_progress);

        if (audioPlayer == null) {
	        serviceConnection = new PlaylistAddingServiceConnection(this);
	        AudioPlayer.bind(this, serviceConnection);
        }

        TextView messageText = (TextView)findViewById(R.id.dpMessageText);
        messageText.setText(R.string.scrobble_adding_track_info);
        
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
    	boolean result = false;
    	
    	if (event.getAction() == KeyEvent.ACTION_DOWN) {
    		int keyCode = event.getKeyCode();

    		// the back key is swallowed while adding is in progress
    		if (keyCode == KeyEvent.KEYCODE_BACK) {
    			result = true;
    		}
    	}
    	
    	// Only the back key-down is consumed. Its key-up and every other key get default handling.
    	if (!result)
    		result = super.dispatchKeyEvent(event);
    	
    	return result;
    }    
    
    final boolean isPlaying() {
    	boolean result = false;
    	
    	try {
			if (audioPlayer != null && audioPlayer.isOpen())
				result = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	
    	return result;
    }

    final void addPlaylist(String name) {
    	try {
			// audioPlayer must be set. Only RemoteException is caught.
			audioPlayer.showMessage(name);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

    final void startAdding() {
    	// The adding runs on a plain new thread, so the task cannot touch views directly.
    	new Thread(new PlaylistAddingTask(this)).start();
    }
}
