/*
 * Full-screen browser for the player's current track: tags, path, size, duration, rating and queue
 * position, with previous, next, menu and close buttons. onCreate binds to the player service,
 * opens a readable database for recall points and a writable one for ratings, and posts message 1
 * to its handler. onDestroy unregisters the callback, unbinds and closes both databases. showSong
 * fills every field from MusicLibrary and starts a background SongInfoLookupTask for the track.
 * The shown path is kept in a static field that the playlist actions read.
 */
package com.beldazo.android.widget;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldazo.android.audioplayer.FilerActivity;
import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.data.MediaDbHelper;
import com.beldazo.android.data.MusicLibrary;
import com.beldazo.android.data.RecallPointsDao;
import com.beldazo.android.data.PlaylistStore;
import com.beldazo.android.data.RatingDbHelper;
import com.beldazo.android.data.RatingStore;
import com.beldazo.android.data.TrackSummary;
import com.beldazo.android.lib.ItemPopupWindow;
import com.beldazo.android.lib.OnItemSelectListener;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AlbumartLookup;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.TimeFormat;

import java.io.File;
import java.util.Locale;

public class SongInfoBrowserActivity extends FragmentActivity {
	IAudioPlayer audioPlayer = null;
	private SongInfoServiceConnection serviceConnection = null;
	
	private SQLiteDatabase readDatabase = null;
	RecallPointsDao recallPointsDao = null;
	
	private SQLiteDatabase writeDatabase = null;
	RatingStore ratingStore = null;
	
	ScrollView infoScroll = null;
	private TextView positionText = null;
	private TextView titleText = null;
	private TextView albumText = null;
	private TextView artistText = null;
	private TextView genreText = null;
	private TextView trackText = null;
	private TextView discText = null;
	private TextView yearText = null;
	TextView bitrateText = null;
	private TextView pathText = null;
	private TextView durationText = null;
	private TextView sizeText = null;
	TextView lookupStatus = null;
	private RatingBar ratingBar = null;
	private Button previousButton = null;
	private Button nextButton = null;
	Button menuButton = null;
	private Button closeButton = null;
	
	ItemPopupWindow popupWindow = null;
	
	/**
	 * position is the player's queue index and count is the queue length, both set by
	 * loadCurrentSong and used by showSong.
	 */
	int position = 0;
	int count = 0;
	/**
	 * Static, so one value is shared by all instances and kept after this activity is gone;
	 * showSong sets it, and the add-to-playlist paths append it.
	 */
	static String currentSongPath = null;
	
	private String positionLabel = "";
	String titleValue = "";
	String albumValue = "";
	String artistValue = "";
	private String genreValue = "";
	private String trackValue = "";
	private String discValue = "";
	private String yearValue = "";
	private String bitrateValue = "";
	private String durationValue = "";
	private String sizeValue = "";
	
	int[] recallPoints = null;
	
	MusicLibrary musicLibrary = null;
	AlbumartLookup albumArtLookup = null;
	
	/**
	 * Set by showAddToPlaylistDialog; index 0 is the new-playlist entry, so onPlaylistChosen reads
	 * existing names from index 1 up.
	 */
	String[] playlistChoices = null;
	
	private AnalyticsUtils analytics = null;
	
	IAudioPlayerCallback playerCallback = new SongInfoPlayerCallback(this);
	SongInfoBrowserHandler uiHandler = new SongInfoBrowserHandler(this);
	
	static String formatTime(long time) {
		return TimeFormat.formatDuration(time, time);
	}
	
	// Opens the track at the given index and starts playing from the given position.
	void playTrackFrom(int index, int seekPosition) {
		try {
			// The stop is awaited only when something was playing. The start is awaited up to
			// 1000 ms whether or not the track opens, unless a remote call throws first.
			if (audioPlayer.isPlaying()) {
				audioPlayer.stop();
				audioPlayer.waitForWorker(0L);
			}
			// seekTo and play run only when openTrack succeeds; a failed open skips both and still
			// reaches the wait below.
			if (audioPlayer.openTrack(index)) {
				audioPlayer.seekTo(seekPosition);
				audioPlayer.play();
			}
			audioPlayer.waitForWorker(1000L);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	void onNewPlaylistResult(int which, String name) {
		// Only result 1 acts. An empty name reopens the input dialog with an empty default, and
		// any other name gets currentSongPath appended.
		if (which == 1) {
			if (name.isEmpty())
				showNewPlaylistDialog("");
			else
				addToPlaylist(name, currentSongPath);
		}
	}
	
	void playTrack(int index) {
		try {
			// The start is not awaited here.
			if (audioPlayer.isPlaying()) {
				audioPlayer.stop();
				audioPlayer.waitForWorker(0L);
			}
			if (audioPlayer.openTrack(index))
				audioPlayer.play();
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	// The first choice creates a new playlist, the others name existing ones.
	void onPlaylistChosen(int which, int item) {
		if (which == 0) {
			// Item 0 opens the name dialog prefilled with the store's nextPlaylistName(); any
			// other item indexes playlistChoices.
			if (item == 0)
				showNewPlaylistDialog(new PlaylistStore(getApplicationContext(), MyApp.getPlaylistsDir()).nextPlaylistName());
			else
				addToPlaylist(playlistChoices[item], currentSongPath);
		}
	}
	
	void loadCurrentSong() {
		try {
			// A new MusicLibrary is built on every load.
			musicLibrary = new MusicLibrary(getApplicationContext(), MyApp.getStorageRoot());
			position = audioPlayer.getCurrentIndex();
			count = audioPlayer.getTrackCount();
			// An index outside 0..count-1, for example -1 with an empty queue, passes null, which
			// disables the menu and the rating bar.
			showSong(position >= 0 && position < count ? audioPlayer.getTrackPathAt(position) : null);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	void showAddToPlaylistDialog() {
		String title = getString(R.string.title_add_to_playlist);
		File[] files = PlaylistStore.listPlaylistFiles(MyApp.getPlaylistsDir());
		// A null listing counts as no playlists, so the array still has one slot, the new-playlist
		// entry.
		int length = files != null ? files.length : 0;
		String[] choices = new String[length + 1];
		choices[0] = getString(R.string.ord_new_playlist);
		for (int i = 0; i < length; i++)
			choices[i + 1] = FilerActivity.stripExtension(files[i].getName());
		playlistChoices = choices;
		SongInfoDialogFragment.newInstance(title, playlistChoices).show(getSupportFragmentManager(), "addToPlaylistDialog");
	}
	
	void searchSongOnWeb() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.MEDIA_SEARCH");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String title = titleValue;
		String query;
		// An artist of "<unknown>" is left out of the query and of the extras. For example, artist
		// A and title T give the query "A T", while an unknown artist gives just "T".
		if ("<unknown>".equals(artistValue)) {
			query = titleValue;
		}
		else {
			query = artistValue + " " + titleValue;
			intent.putExtra("android.intent.extra.artist", artistValue);
		}
		if (!"<unknown>".equals(albumValue))
			intent.putExtra("android.intent.extra.album", albumValue);
		intent.putExtra("android.intent.extra.focus", "audio/*");
		String chooserTitle = getString(R.string.title_search_for, title);
		intent.putExtra("query", query);
		// On Lollipop and later, the media-search intent and all its extras are replaced by a view
		// intent that opens a web search for the same encoded query; the chooser title is kept.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Uri uri = Uri.parse("https://www.google.com/search?q=" + Uri.encode(query));
			intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		startActivity(Intent.createChooser(intent, chooserTitle));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		super.onCreate(savedInstanceState);
		
		// The window feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.song_info_browser);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// audioPlayer is always null in a fresh instance, so this binds on every create.
		if (audioPlayer == null) {
			serviceConnection = new SongInfoServiceConnection(this);
			AudioPlayer.bind(this, serviceConnection);
		}
		
		Window window = getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		
		albumArtLookup = new AlbumartLookup(getApplicationContext());
		
		infoScroll = (ScrollView) findViewById(R.id.info_scroll);
		positionText = (TextView) findViewById(R.id.second_item);
		titleText = (TextView) findViewById(R.id.title);
		albumText = (TextView) findViewById(R.id.album);
		artistText = (TextView) findViewById(R.id.artist);
		genreText = (TextView) findViewById(R.id.info_genre);
		trackText = (TextView) findViewById(R.id.info_track);
		discText = (TextView) findViewById(R.id.info_disc);
		yearText = (TextView) findViewById(R.id.info_year);
		bitrateText = (TextView) findViewById(R.id.info_bitrate);
		pathText = (TextView) findViewById(R.id.info_path);
		durationText = (TextView) findViewById(R.id.info_duration);
		sizeText = (TextView) findViewById(R.id.info_size);
		lookupStatus = (TextView) findViewById(R.id.info_lookup_status);
		ratingBar = (RatingBar) findViewById(R.id.info_rating);
		previousButton = (Button) findViewById(R.id.info_previous);
		nextButton = (Button) findViewById(R.id.info_next);
		menuButton = (Button) findViewById(R.id.info_menu);
		closeButton = (Button) findViewById(R.id.close);
		
		lookupStatus.setTextColor(Color.DKGRAY);
		
		// Open database.
		readDatabase = new MediaDbHelper(getApplicationContext()).getReadableDatabase();
		// If a database is null, its DAO or store stays null.
		if (readDatabase != null) {
			recallPointsDao = new RecallPointsDao(readDatabase);
		}
		writeDatabase = new RatingDbHelper(getApplicationContext()).getWritableDatabase();
		if (writeDatabase != null) {
			ratingStore = new RatingStore(writeDatabase);
		}
		
		previousButton.setOnClickListener(new SongInfoPreviousListener(this));
		nextButton.setOnClickListener(new SongInfoNextListener(this));
		menuButton.setOnClickListener(new SongInfoMenuListener(this));
		closeButton.setOnClickListener(new SongInfoCloseListener(this));
		ratingBar.setOnRatingBarChangeListener(new SongInfoRatingListener(this));
		
		// Message 1 starts the handler's work once the views and databases are set.
		uiHandler.sendEmptyMessage(1);
		
		analytics = new AnalyticsUtils();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down events for back and menu are consumed; all other events go to the default
		// dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				return true;
			case KeyEvent.KEYCODE_MENU:
				// The menu key acts through the button only when it is enabled and no popup is
				// showing, and the key is consumed either way.
				if (menuButton.isEnabled() && (popupWindow == null || !popupWindow.isShowing()))
					menuButton.performClick();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// An open popup is dismissed so it does not stay attached while the activity is paused.
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}
	
	@Override
	protected void onDestroy() {
		// The callback is unregistered before unbinding, while the proxy is still connected.
		try {
			if (audioPlayer != null)
				audioPlayer.unregisterCallback(playerCallback);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
		AudioPlayer.unbind(this, serviceConnection);
		
		// Close database.
		if (readDatabase != null) {
			readDatabase.close();
			readDatabase = null;
		}
		// The DAO and the store are dropped along with their closed databases.
		recallPointsDao = null;
		
		if (writeDatabase != null) {
			writeDatabase.close();
			writeDatabase = null;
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
	
	final boolean isPlayerReady() {
		boolean ret = false;
		try {
			if (audioPlayer != null && audioPlayer.isOpen())
				ret = true;
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	final void showSong(String path) {
		// A non-empty path enables the menu and the rating bar. Stored ratings outside (0, 5] show
		// as 0 stars; for example, 7 or -1 both become 0.
		if (path != null && !path.isEmpty()) {
			menuButton.setEnabled(true);
			ratingBar.setEnabled(true);
			
			float rating = ratingStore.getRating(path);
			if (0 < rating && rating <= 5)
				ratingBar.setRating(rating);
			else
				ratingBar.setRating(0);
		}
		else {
			menuButton.setEnabled(false);
			ratingBar.setEnabled(false);
			
			ratingBar.setRating(0);
		}
		
		currentSongPath = path;
		
		TrackSummary currentSong = musicLibrary.findTrackByPath(path);
		if (currentSong != null) {
			// The shown number is the player's track number at the queue index, not the index
			// itself. A remote failure gives -1, for example "-1/12".
			int pos = getPlaylistIndex(position);
			positionLabel = String.format(MyApp.getLocale(), "%d/%d", pos, count);
			titleValue = currentSong.title != null ? currentSong.title : "";
			albumValue = currentSong.album != null ? currentSong.album : "";
			artistValue = currentSong.artist != null ? currentSong.artist : "";
			genreValue = currentSong.genre != null ? currentSong.genre : "";
			trackValue = currentSong.trackNumber > 0 ? String.valueOf(currentSong.trackNumber) : "";
			discValue = currentSong.discNumber > 0 ? String.valueOf(currentSong.discNumber) : "";
			yearValue = currentSong.year > 0 ? String.valueOf(currentSong.year) : "";
			durationValue = TimeFormat.formatDuration(currentSong.duration, currentSong.duration);
			// Kilobytes are truncated by integer division; for example, 1500000 bytes gives 1464
			// Kb.
			sizeValue = String.format(Locale.US, "%d Kb", currentSong.size / 1024);
			// null means the bitrate view is left untouched below, while the lookup task receives
			// the track path and the queue index.
			bitrateValue = null;
			new Thread(new SongInfoLookupTask(this, currentSong.path, position)).start();
			lookupStatus.setVisibility(View.VISIBLE);
		}
		else {
			positionLabel = "0/0";
			titleValue = "";
			albumValue = "";
			artistValue = "";
			genreValue = "";
			trackValue = "";
			discValue = "";
			yearValue = "";
			durationValue = "";
			sizeValue = "";
			// An empty string rather than null, so the bitrate view is cleared when no track is
			// found.
			bitrateValue = "";
			lookupStatus.setVisibility(View.INVISIBLE);
		}
		positionText.setText(positionLabel);
		titleText.setText(titleValue);
		albumText.setText(albumValue);
		artistText.setText(artistValue);
		genreText.setText(genreValue);
		trackText.setText(trackValue);
		discText.setText(discValue);
		yearText.setText(yearValue);
		pathText.setText(path == null ? "" : path);
		durationText.setText(durationValue);
		sizeText.setText(sizeValue);
		if (bitrateValue != null)
			bitrateText.setText(bitrateValue);
	}
	
	/**
	 * Returns -1 if the remote call throws.
	 */
	private int getPlaylistIndex(int index) {
		int playlistIndex = -1;
		try {
			playlistIndex = audioPlayer.getTrackNumberAt(index);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
		return playlistIndex;
	}
	
	/**
	 * Disables ads whenever the player is not paused, then returns the global flag, which may
	 * already be true from an earlier call. A remote failure leaves the flag unchanged.
	 */
	final boolean ensurePlaybackStarted() {
		try {
			if (!audioPlayer.isPaused())
				BannerAdManager.setAdsDisabled(true);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
		return BannerAdManager.isAdsDisabled();
	}
	
	final void addToPlaylist(String playlistName, String path) {
		// Appends through a new PlaylistStore on the playlists directory, then posts a short toast
		// with the playlist name.
		PlaylistStore playlistStore = new PlaylistStore(getApplicationContext(), MyApp.getPlaylistsDir());
		playlistStore.appendToPlaylist(playlistName, path);
		MyApp.postMessage(String.format(MyApp.getLocale(), getString(R.string.toast_added), playlistName), Toast.LENGTH_SHORT);
	}
	
	final void showNewPlaylistDialog(String path) {
		// path becomes the dialog's initial text; callers pass a suggested name or an empty
		// string.
		DialogFragment inputDialog = InputDialogFragment.newInstance(getString(R.string.title_new_playlist), path, getString(R.string.box_new_playlist));
		inputDialog.show(getSupportFragmentManager(), "newPlaylistDialog");
	}
	
	/**
	 * Both listeners are created with the instance and hold this activity for menu and choice
	 * callbacks.
	 */
	final OnItemSelectListener menuListener = new SongInfoMenuItemListener(this);
	final OnItemSelectListener choiceListener = new SongInfoChoiceListener(this);
}
