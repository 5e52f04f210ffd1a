/*
 * Shows the tags, file details and star rating of one audio file whose path arrives as an intent
 * extra. onCreate binds to the player service, looks up the views, opens a writable rating
 * database wrapped in a RatingStore, wires the close and rating listeners, then queues an update
 * message on the handler. updateInfo reads the path extra, loads the stored rating, fetches the
 * track summary from MusicLibrary and fills the text views, leaving codec info to a runnable on
 * its own thread. onDestroy unregisters the player callback, unbinds and closes the database, in
 * that order.
 */
package com.beldazo.android.widget;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.data.MusicLibrary;
import com.beldazo.android.data.RatingDbHelper;
import com.beldazo.android.data.RatingStore;
import com.beldazo.android.data.TrackSummary;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AlbumartLookup;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.TimeFormat;

import java.util.Locale;

public class MoreInfoActivity extends FragmentActivity {

	static String songPathKey = "songPath";
	/**
	 * Static, so every instance shares it; updateInfo overwrites it with the path it last showed,
	 * or null when the intent carried no path.
	 */
	static String currentSongPath = null;

	/**
	 * Without a path the extra is left out, and updateInfo then disables the rating bar and shows
	 * empty fields.
	 */
	public static void launch(Context context, String path) {
		Intent intent = new Intent(context, MoreInfoActivity.class);
		if (path != null)
			intent.putExtra(songPathKey, path);
		context.startActivity(intent);
	}
	
	IAudioPlayer audioPlayer = null;
	/**
	 * Kept so onDestroy can unbind with the same connection object that was passed to
	 * AudioPlayer.bind.
	 */
	private MoreInfoServiceConnection serviceConnection = null;

	private SQLiteDatabase database = null;
	RatingStore ratingStore = null;
	
	TextView titleView = null;
	TextView artistView = null;
	TextView albumView = null;
	TextView genreView = null;
	TextView trackView = null;
	TextView discView = null;
	TextView bitrateView = null;
	TextView infoView = null;
	TextView pathView = null;
	TextView durationView = null;
	TextView sizeView = null;
	TextView hintView = null;
	RatingBar ratingBar = null;

	private Button closeButton = null;

	String	title = "";
	String	artist = "";
	String	album = "";
	String	genre = "";
	String	track = "";
	String	disc = "";
	String	bitrate = "";
	String	info = "";
	String  duration = "";
	String	sizeText = "";
	
	MusicLibrary mediaLibrary = null;
	AlbumartLookup albumArtLookup = null;

	private AnalyticsUtils analytics = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Called before super.onCreate and setContentView, so the layout is inflated after it
    	// runs.
    	MyApp.applyLocale(this);
    	super.onCreate(savedInstanceState);
    	
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_more_info);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (audioPlayer == null) {
	        serviceConnection = new MoreInfoServiceConnection(this);
	        AudioPlayer.bind(this, serviceConnection);
        }

        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        albumArtLookup = new AlbumartLookup(getApplicationContext());

        titleView = (TextView)findViewById(R.id.dtivTitle);
        artistView = (TextView)findViewById(R.id.dtivArtist);
        albumView = (TextView)findViewById(R.id.dtivAlbum);
        genreView = (TextView)findViewById(R.id.dtivGenre);
        trackView = (TextView)findViewById(R.id.dtivTrackNumber);
        discView = (TextView)findViewById(R.id.dtivDiskNumber);
        bitrateView = (TextView)findViewById(R.id.dtivFileSize);
        infoView = (TextView)findViewById(R.id.dtivCodecInfo);
        ratingBar = (RatingBar)findViewById(R.id.dtivRating);
        pathView = (TextView)findViewById(R.id.dtivFilePath);
        durationView = (TextView)findViewById(R.id.dtivVolume);
        sizeView = (TextView)findViewById(R.id.dtivSampleRate);
        hintView = (TextView)findViewById(R.id.dtivGapRemoval);
        closeButton = (Button)findViewById(R.id.dtivCloseButton);
        
        hintView.setTextColor(Color.DKGRAY);
        
        // If no database is returned, ratingStore stays null.
        database = new RatingDbHelper(getApplicationContext()).getWritableDatabase();
        if (database != null)
        	ratingStore = new RatingStore(database);

        closeButton.setOnClickListener(new MoreInfoCloseClickListener(this));
        ratingBar.setOnRatingBarChangeListener(new MoreInfoRatingChangeListener(this));
        
        // Queued only after every view and the rating store are assigned, so any work the message
        // triggers can use them.
        handler.sendEmptyMessage(MoreInfoHandler.MESSAGE_UPDATE);
        
        analytics = new AnalyticsUtils();
    }
    
    /**
     * Created with the instance, before onCreate; onDestroy unregisters this same callback object.
     */
    MoreInfoAudioCallback audioCallback = new MoreInfoAudioCallback(this);
    MoreInfoHandler handler = new MoreInfoHandler(this);
    
	@Override
    protected void onDestroy() {
    	// Unregistering is skipped while unbound; a RemoteException is only logged, and unbinding
    	// still follows.
    	try {
			if (audioPlayer != null)
				audioPlayer.unregisterCallback(audioCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	AudioPlayer.unbind(this, serviceConnection);
    	
    	if (database != null)
    	{
    		database.close();
    		database = null;
    	}
    	
        ratingStore = null;
        
        System.gc();
        
    	super.onDestroy();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();

    	analytics.trackScreen(this);
    }
    
    @Override
    protected void onStop() {
    	analytics.stopTracking();

    	super.onStop();
    }

	/**
	 * True only when a player is bound and reports itself open; a RemoteException counts as not
	 * ready.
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

	final void updateInfo() {
		// A fresh MusicLibrary is built on each call, rooted at the current storage root.
		mediaLibrary = new MusicLibrary(getApplicationContext(), MyApp.getStorageRoot());

		Bundle extras = getIntent().getExtras();
		String path = null;
		if (extras != null)
			path = extras.getString(songPathKey);

		// Only a non-empty path enables rating; a stored rating outside (0, 5] shows as zero
		// stars, so a stored 7.0 or 0.0 both give an empty bar.
		if (path != null && !path.isEmpty()) {
			ratingBar.setEnabled(true);
			float rating = ratingStore.getRating(path);
			if (0.0f < rating && rating <= 5.0f)
				ratingBar.setRating(rating);
			else
				ratingBar.setRating(0.0f);
		} else {
			ratingBar.setEnabled(false);
			ratingBar.setRating(0.0f);
		}
		currentSongPath = path;

		// With no summary for the path, every field is cleared, info becomes empty and the hint is
		// hidden.
		TrackSummary trackInfo = mediaLibrary.findTrackByPath(path);
		if (trackInfo != null) {
			title = trackInfo.title != null ? trackInfo.title : "";
			artist = trackInfo.artist != null ? trackInfo.artist : "";
			album = trackInfo.album != null ? trackInfo.album : "";
			genre = trackInfo.genre != null ? trackInfo.genre : "";
			// Zero or negative numbers show as blank rather than "0".
			track = trackInfo.trackNumber > 0 ? String.valueOf(trackInfo.trackNumber) : "";
			disc = trackInfo.discNumber > 0 ? String.valueOf(trackInfo.discNumber) : "";
			bitrate = trackInfo.bitrate > 0 ? String.valueOf(trackInfo.bitrate) : "";
			long length = trackInfo.duration;
			duration = TimeFormat.formatDuration(length, length);
			// Integer division by 1024 drops the remainder: 5,000,000 bytes gives 4882 and the
			// text "4882 Kb"; Locale.US keeps ASCII digits.
			sizeText = String.format(Locale.US, "%d Kb", trackInfo.size / 1024L);

			// filled in later by the background task
			info = null;
			// The lookup uses trackInfo.path rather than the extra, and runs off the UI thread
			// while the hint is shown.
			String dataPath = trackInfo.path;
			new Thread(new MoreInfoLookupRunnable(this, dataPath)).start();
			hintView.setVisibility(View.VISIBLE);
		} else {
			title = "";
			artist = "";
			album = "";
			genre = "";
			track = "";
			disc = "";
			bitrate = "";
			duration = "";
			sizeText = "";
			info = "";
			hintView.setVisibility(View.INVISIBLE);
		}

		titleView.setText(title);
		artistView.setText(artist);
		albumView.setText(album);
		genreView.setText(genre);
		trackView.setText(track);
		discView.setText(disc);
		bitrateView.setText(bitrate);
		pathView.setText(path != null ? path : "");
		durationView.setText(duration);
		sizeView.setText(sizeText);
		// Null info means the background lookup is pending, so the view keeps its current text
		// instead of being blanked.
		if (info != null)
			infoView.setText(info);
	}
}
