/*
 * Shows the music library as a two-level browser: a one-row header list sits above a main list,
 * and each show method swaps the main list's rows, click listener and long-click listener. The
 * static viewMode records which screen is on display. BACK handling, the options menu, dialog
 * results and finishCreate all branch on it. The static current and saved fields let a new
 * instance rebuild the same screen. onCreate binds the player service and posts message 1 to the
 * handler, but library is assigned only in finishCreate, so the library-backed show methods depend
 * on it having run. Long-click dialogs report back through onChoiceSelected, onTextEntered and
 * onDeleteConfirmed, which edit playlist files in the playlists folder and then refresh the view.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.beldazo.android.data.AlbumItem;
import com.beldazo.android.data.ConnectivityChecker;
import com.beldazo.android.data.GenreItem;
import com.beldazo.android.data.MusicLibrary;
import com.beldazo.android.data.PlaylistStore;
import com.beldazo.android.data.AlbumTrack;
import com.beldazo.android.lib.ActionMenu;
import com.beldazo.android.lib.ValueListener;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.BitmapDecoder;
import com.beldazo.android.util.DensityUtil;
import com.beldazo.android.util.ScrobbleParam;
import com.beldazo.android.util.ThemeManager;
import com.beldazo.android.widget.MoreInfoActivity;
import com.beldazo.android.widget.PlaylistAddingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LibraryActivity extends FragmentActivity {
	/**
	 * Scroll position (first visible row and its pixel offset) that BACK from modes 7, 8 and 13
	 * hands to the parent list. Being static, it outlives this activity instance;
	 * handleSearchIntent resets both values to 0.
	 */
	static int savedFirstIndex = 0;
	static int savedTopOffset = 0;
	/**
	 * A separate scroll pair for the artist-album list, restored together with currentArtist when
	 * BACK leaves mode 9.
	 */
	static int savedArtistAlbumsIndex = 0;
	static int savedArtistAlbumsOffset = 0;
	/**
	 * Screen codes set by the show methods: 0 follow the player's source, 1 root menu, 2 playlist
	 * listing, 3 albums, 4 artists, 5 genres, 6 playlist tracks, 7 album tracks, 8 artist albums,
	 * 9 artist album tracks, 11 all songs, 12 artist songs, 13 genre songs.
	 */
	static int viewMode = 0;
	/**
	 * Mode saved at the last onDestroy. finishCreate checks it for 9 so an album source reopens as
	 * artist-album tracks rather than plain album tracks.
	 */
	static int previousViewMode = 0;
	/**
	 * These name what the current detail screen shows, so finishCreate can rebuild modes 6 to 13
	 * and BACK can reopen the parent list. Being static, they survive the activity being
	 * recreated.
	 */
	static String currentAlbum = null;
	static String currentArtist = null;
	static String currentAlbumKey = null;
	static String currentPlaylist = null;
	static String currentGenre = null;
	static String currentGenreId = null;
	/**
	 * Row, title and path picked by a long click, read by the dialog result handlers. viewMode
	 * decides whether selectedItem stands for an album, an artist, a genre or a single file.
	 */
	static LibraryItem selectedItem = null;
	static String selectedTitle = null;
	static String selectedPath  = null;
	
	/**
	 * Assigned in finishCreate, not onCreate; every show method that queries the library needs it
	 * set first.
	 */
	MusicLibrary library;
	/**
	 * Null on a new instance, so onCreate always binds the service. Mode 0 in finishCreate and
	 * every playback call use it without a null check.
	 */
	IAudioPlayer audioPlayer = null;
	private LibraryServiceConnection playerConnection = null;

	private Bitmap iconHeader = null;
	private Bitmap iconPlaylist = null;
	Bitmap iconSong = null;
	private Bitmap iconAlbum = null;
	private Bitmap iconArtist = null;
	private Bitmap iconGenre = null;
	/**
	 * Default album-art bitmap decoded at the thumbnail size; it is recycled in onDestroy along
	 * with the list icons.
	 */
	Bitmap albumArt = null;
	private Bitmap iconAllSongs = null;
	private Bitmap iconMissing = null;

	ListView listView = null;
	private ListView headerListView = null;
	
	/**
	 * Choices of the last add-to-playlist dialog. Index 0 is the new-playlist entry, so the choice
	 * index of dialog 3 reads this array directly.
	 */
	String [] playlistNames = null;
	
	/**
	 * Thumbnail edge in pixels, chosen in onCreate from the shorter screen side.
	 */
	int thumbHeight = 0;
	int thumbWidth =0;

	/**
	 * Cursor behind the cursor-backed song lists (modes 11, 12 and 13). It is closed only when one
	 * of those views replaces it or in onDestroy.
	 */
	private Cursor cursor = null;
	boolean startedFromWidget = false;	//	홈 위젯에서 재생목록으로 시작했는지 여부
	/**
	 * Read from the launch intent; when true, finishCreate opens the playlist listing in mode 2
	 * and ignores the saved mode.
	 */
	boolean initPlaylists = false;
	
	private BannerAdManager adManager = null;
	private AnalyticsUtils analytics = null;
	private ActionMenu optionsPopup = null;
	
	/**
	 * Sets the static mode that finishCreate reads when the next instance finishes its setup.
	 */
	public static void setViewMode( int mode ) {
		viewMode = mode;
	}
	/**************************************************************************************************
	 *	라이브러리 콜백
	 **************************************************************************************************/
	IAudioPlayerCallback playerCallback = new LibraryServiceCallback(this);

	LibraryActivityHandler handler = new LibraryActivityHandler(this);
	private final ValueListener popupListener =  new LibraryValueListener(this);

	/**************************************************************************************************
	 *	활성자
	 **************************************************************************************************/
	protected void onCreate(Bundle savedInstanceState) {
		
		// Locale and theme are applied before super.onCreate and setContentView, because a theme
		// set after the layout is inflated does not reach views that are already built.
		MyApp.applyLocale(this);

		Intent intent = getIntent();
		// A widget launch registers the activity with MyApp and re-enables ads only when
		// consumeItem returns true. Any other launch fixes the screen orientation instead.
		startedFromWidget = intent.getBooleanExtra("com.beldazo.android.homewidget.startplaylists", false);
		if ( startedFromWidget ) {
			MyApp.registerActivity(this);
			if ( ConnectivityChecker.consumeItem(getApplicationContext()) ) {
				BannerAdManager.setAdsDisabled(false);
			}				
		} else {
			setRequestedOrientation(ScrobbleParam.getMode());	//	화면 방향 설정
		}
		initPlaylists = intent.getBooleanExtra("com.beldazo.android.homewidget.initplaylists", false );
		
		//	테마스타일 설치
		setTheme(ThemeManager.getThemeId());
		
		super.onCreate(savedInstanceState	);
        setContentView(R.layout.library_main);
        
        // While this screen is in front, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
		//	오디오 스트리머의 연결
		if ( audioPlayer == null ) {
			// onDestroy unbinds through this same connection object, so it must stay assigned for
			// the life of the activity.
			playerConnection = new LibraryServiceConnection(this);
			AudioPlayer.bind(this, playerConnection);
		}
		listView = (ListView)findViewById(R.id.listview);
		headerListView = (ListView)findViewById(R.id.header);
		
		// Defaults to 127 px. A shorter side of 240 or less gives 69, and one up to 320 gives 97.
		// On a 480x800 screen the shorter side is 480, so 127 stays; on 240x320 it is 240, giving
		// 69. A size of 0 keeps 127.
		thumbWidth = thumbHeight = 127;
		Point area = DensityUtil.screenSize(this);
		//	화면의 짧은 변 길이
		int screenWidth = 0;
		if ( area.x < area.y ) {
			screenWidth = area.x;
		} else {
			screenWidth = area.y;
		}

		if ( screenWidth > 0 ) {
			if ( screenWidth <= 240 ) {
				thumbWidth = thumbHeight = 69;
			} else if ( screenWidth <= 320 ) {
				thumbWidth = thumbHeight = 97;
			} 
		}

        // Icons are decoded once here and recycled in onDestroy; the show methods attach them to
        // rows as artwork.
        iconHeader =  BitmapFactory.decodeResource(getResources(), R.drawable.list_playlist_header);
		iconPlaylist = BitmapFactory.decodeResource(getResources(), R.drawable.list_playlist);
		iconSong = BitmapFactory.decodeResource(getResources(), R.drawable.list_song);
		iconAlbum = BitmapFactory.decodeResource(getResources(), R.drawable.list_album);
		iconArtist =	BitmapFactory.decodeResource(getResources(), R.drawable.list_artist);
		iconGenre =	BitmapFactory.decodeResource(getResources(), R.drawable.list_genre);
		iconAllSongs =	BitmapFactory.decodeResource(getResources(), R.drawable.list_all_songs);
		iconMissing = BitmapFactory.decodeResource(getResources(), R.drawable.list_missing);
		
		// Uses the thumbnail size chosen above, so it must come after that block.
		albumArt = BitmapDecoder.decodeResource(this,  Bitmap.Config.RGB_565, true, thumbWidth, thumbHeight);

		((Button)findViewById(R.id.filterbutton)).setOnClickListener(new LibraryFilerClickListener(this));

		((Button)findViewById(R.id.playerbutton)).setOnClickListener(new LibraryPlayerClickListener(this));
		// The header list starts with one blank row so it has content before the first real screen
		// appears. The header listeners set here stay for the whole activity, because showHeader
		// only swaps the adapter.
		List<LibraryItem> items = new ArrayList<LibraryItem>();
		LibraryItem libraryItem = new LibraryItem(this);
		libraryItem.artwork = null;
		libraryItem.title = "";
		libraryItem.artist = "";
		libraryItem.thumbnail = null;
		items.add(libraryItem);
		CoverListAdapter listAdapter = new CoverListAdapter(this, this, items);
		headerListView.setOnItemClickListener(new LibraryBackKeyClickListener(this));
		headerListView.setOnItemLongClickListener(new LibraryHeaderLongClickListener(this));
		headerListView.setAdapter(listAdapter);
		
		// Popup for the MENU key in mode 6. It holds only the rearrange item, and its selection
		// goes to popupListener.
		optionsPopup = new ActionMenu(this, popupListener);
		optionsPopup.addItem(getString(R.string.menu_rearrange), R.id.option_rearrange);
		optionsPopup.build();
        
        // Posts message 1 to handler rather than building the list here; library stays null until
        // finishCreate runs.
        handler.sendEmptyMessage(1);

        
		this.analytics = new AnalyticsUtils();
		this.adManager = new BannerAdManager(this);
		this.adManager.scheduleRefresh();
	}
	protected void onDestroy() {
		// Remembered so the next instance's finishCreate can tell whether an album screen was
		// reached from an artist.
		previousViewMode = viewMode;
		adManager.destroyAd();
		this.adManager = null;
		// The cursor is closed here because no later view will replace it.
		if ( cursor != null ) {
			cursor.close();
			cursor = null;
		}
        // Each bitmap is recycled and nulled so its pixel memory is released now rather than at a
        // later garbage collection.
        if ( iconHeader != null ) {
            iconHeader.recycle();
            iconHeader = null;
        }
        if ( iconPlaylist != null ) {
            iconPlaylist.recycle();
            iconPlaylist = null;
        }
        
        if ( iconSong != null ) {
            iconSong.recycle();
            iconSong = null;
        }
        
        if ( iconAlbum != null ) {
            iconAlbum.recycle();
            iconAlbum = null;
        }
        if ( iconArtist != null ) {
            iconArtist.recycle();
            iconArtist = null;
        }
        if ( iconGenre != null ) {
            iconGenre.recycle();
            iconGenre = null;
        }
        
		if ( iconAllSongs != null ) {
			iconAllSongs.recycle();
			iconAllSongs = null;
		}
		
        if ( iconMissing != null ) {
            iconMissing.recycle();
            iconMissing = null;
        }
		
        if ( albumArt != null ) {
            albumArt.recycle();
            albumArt = null;
        }
		
		// The callback is unregistered before unbinding, while the binder is still usable. A
		// remote failure is only logged, and unbinding still runs.
		try {
			if ( audioPlayer != null ) {
				audioPlayer.unregisterCallback( playerCallback );
			}
		} catch( RemoteException e ) {
			e.printStackTrace();
		}

		//	서비스 연결 해제
		AudioPlayer.unbind(this, playerConnection);

		super.onDestroy();
	}
	/**
	 * Screen tracking starts in onStart and stops in onStop, matching the time the screen is
	 * visible.
	 */
	protected void onStart() {
		super.onStart();
		AnalyticsUtils.trackScreen(this);
	}
	protected void onStop() {
		AnalyticsUtils.stopTracking();
		super.onStop();
	}
	/**
	 * The ad view follows the activity: resumed in onResume, paused in onPause and destroyed in
	 * onDestroy.
	 */
	protected void onResume() {
		super.onResume();
		adManager.resumeAd();
	}
	protected void onPause() {
		adManager.pauseAd();
		super.onPause();
        // The popup is closed on pause so it is not left showing over a window that is going to
        // the background.
        if ( optionsPopup.isShowing() ) optionsPopup.dismiss();
    }

	/**
	 * A search result delivered to this running instance is handled like one in the launch intent;
	 * intents without the kind key are ignored.
	 */
	protected void onNewIntent(Intent intent) {
		Bundle extras = intent.getExtras();
        if ( hasSearchExtras(extras) ) {
            handleSearchIntent(extras);
        }
    }
    /**************************************************************************************************
     *	옵션메뉴
     **************************************************************************************************/
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.library_options, menu);
        return true;
	}
	public boolean onPrepareOptionsMenu(Menu menu) {
	    super.onPrepareOptionsMenu(menu);
	    // Rearrange is hidden by default and shown only while a playlist's tracks (mode 6) are on
	    // screen.
	    MenuItem rearrangeItem = menu.findItem(R.id.option_rearrange).setVisible(false);

	    switch ( viewMode ) {
	    case 6:
	    	rearrangeItem.setVisible(true);
	    	break;
	    }

	    return true;
	}
	/**
	 * Passes the item id to onMenuItemAction and always reports the item as handled.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);
	    onMenuItemAction(item.getItemId());
	    return true;
	}
	/**
	 * The playlist name is passed through a static setter before RearrangeActivity starts, so it
	 * must be set first.
	 */
	void onMenuItemAction( int itemId ) {
	    switch( itemId ) {
		case R.id.option_rearrange:
			RearrangeActivity.setPlaylistName(currentPlaylist);
			startActivity(new Intent(this, RearrangeActivity.class));
			break;
	    }
	}
	
	public boolean dispatchKeyEvent(KeyEvent e) {
		
		 // Only the key-down of MENU and BACK is taken here; every other key, and the key-up of
		 // these two, goes to the default dispatch.
		 if ( e.getAction() == KeyEvent.ACTION_DOWN ) {

			 switch( e.getKeyCode() ) {
		        // MENU is always consumed. The popup opens only in mode 6, and only if it is not
		        // already open.
		        case KeyEvent.KEYCODE_MENU: 
		        	if ( 6 == viewMode ) {
		        		if ( !optionsPopup.isShowing() ) optionsPopup.show();
			 		}
		        	return true;
		        case KeyEvent.KEYCODE_BACK:
		        	// BACK climbs one level: the root menu finishes, the four top lists return to
		        	// the root, playlist tracks return to the listing, and each detail list
		        	// reopens its parent. Mode 0 and any unlisted mode consume the key and do
		        	// nothing.
		        	switch ( viewMode ) {
		        	case 1:
		        		finish();
		        		return true;
		        	case 2:
		        	case 3:
		        	case 4:
		        	case 5:
		        		showRootMenu();
		        		return true;
		        	case 6:
		        		showPlaylists();
		        		return true;
		        	case 7:
		        		// Modes 7, 8 and 13 go back using savedFirstIndex/savedTopOffset. Mode 9
		        		// uses the separate savedArtistAlbums pair.
		        		showAlbums(savedFirstIndex, savedTopOffset);
		        		return true;
		        	case 8:
		        		showArtists(savedFirstIndex, savedTopOffset);
		        		return true;
		        	case 9:
		        		showArtistAlbums(currentArtist, savedArtistAlbumsIndex, savedArtistAlbumsOffset);
		        		return true;
		        	case 11:
		        		showRootMenu();
		        		return true;
		        	// Artist songs are reached from the artist's album list, which reopens at its
		        	// first row because no offset was saved for it.
		        	case 12:
		        		showArtistAlbums(currentArtist, 0, 0);
		        		return true;
		        	case 13:
		        		showGenres(savedFirstIndex, savedTopOffset);
		        		return true;
		       		default:
		        		return true;
		        	}
			 }
		 }
		return super.dispatchKeyEvent(e);
	 }
	

	/**
	 * Reopens search with the last query prefilled, selected only when one exists. The widget flag
	 * goes into the app data under the same key that handleSearchIntent later reads.
	 */
	public boolean onSearchRequested() {
		
		Bundle appDataBundle = new Bundle();
		appDataBundle.putBoolean(SearchResultActivity.fromWidgetKey, startedFromWidget );
		String query = SearchResultActivity.query;
		startSearch( query, null!=query, appDataBundle, false);
        return true;
    }
	/**************************************************************************************************
	*  플레이어서비스
	**************************************************************************************************/
	final boolean isPlayerReady() {
		// True only for a bound player whose isOpen reports true; a null binder and a remote
		// failure both give false.
		try {
			if ( audioPlayer != null && audioPlayer.isOpen() ) {
				return true;
			} else {
				return false;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**************************************************************************************************
	 *	인텐트 접수확인
	 **************************************************************************************************/
	 private static boolean hasSearchExtras(Bundle extras) { 
		 // The kind key alone marks an intent as a search result; no other extras are checked.
		 return extras != null && extras.containsKey(SearchResultActivity.kindKey); 
	 }
    private void handleSearchIntent(Bundle extras) {

        // kind must hold a decimal integer. 1 opens the artist's albums, 2 opens the album's
        // tracks, and 3 plays path from the album and closes the screen. Any other number changes
        // only the saved positions and the widget flag.
        String kind = extras.getString(SearchResultActivity.kindKey);
        String artist = extras.getString(SearchResultActivity.artistKey);
        String album = extras.getString(SearchResultActivity.albumKey);
        String albumKey = extras.getString(SearchResultActivity.albumIdKey);
        String path = extras.getString(SearchResultActivity.dataKey);
        startedFromWidget = extras.getBoolean(SearchResultActivity.fromWidgetKey, false);
        
    	// Saved scroll positions are cleared so that BACK from the opened screen shows its parent
    	// from the top.
    	savedArtistAlbumsOffset = savedArtistAlbumsIndex = 0;
    	savedTopOffset = savedFirstIndex = 0;

        switch( Integer.parseInt(kind) ) {
        case 1:
			showArtistAlbums(artist, 0, 0);
			break;
        case 2: 
			showAlbumTracks(album, albumKey);
        	break;
        case 3:
        	// Mode 0 makes the next launch follow whatever the player is playing.
        	viewMode = 0;
        	playFromLibrary(albumKey, path);
        	finish();
        	break;
        }
    }
	/**************************************************************************************************
	 *	루트목록 표시
	 **************************************************************************************************/
	private void showHeader( LibraryItem libraryItem ) {
		// Replaces the header with a single row. addToPlaylist reads row 0 back to learn which
		// playlist is open.
		List<LibraryItem> items = new ArrayList<LibraryItem>();
		items.add(libraryItem);
		CoverListAdapter listAdapter = new CoverListAdapter(this, this, items);
		headerListView.setAdapter(listAdapter);
	}
	/**
	 * Builds five fixed rows in the order all songs, albums, artists, genres, playlists; long
	 * clicks are turned off on this screen.
	 */
	final void showRootMenu() {
		
        viewMode = 1;
        
        //	목록
		List<LibraryItem> items = new ArrayList<LibraryItem>();
		
		//	Header 표시
		LibraryItem libraryItem = new LibraryItem(this);
		libraryItem.artwork = null;
		libraryItem.title =getString(R.string.menu_library);
		libraryItem.artist = "";
		libraryItem.thumbnail = null;
		showHeader(libraryItem);
		
		//	List 표시
		libraryItem = new LibraryItem(this);
		libraryItem.artwork = iconAllSongs;
		libraryItem.title = getString(R.string.menu_all_songs);
		libraryItem.artist = "";
		libraryItem.thumbnail = null;
		items.add(libraryItem);

		libraryItem = new LibraryItem(this);
		libraryItem.artwork = iconAlbum;
		libraryItem.title = getString(R.string.menu_albums);
		libraryItem.artist = "";
		libraryItem.thumbnail = null;
		items.add(libraryItem);

		libraryItem = new LibraryItem(this);
		libraryItem.artwork = iconArtist;
		libraryItem.title = getString(R.string.menu_artists);
		libraryItem.artist = "";
		libraryItem.thumbnail = null;
		items.add(libraryItem);
		
		libraryItem = new LibraryItem(this);
		libraryItem.artwork = iconGenre;
		libraryItem.title = getString(R.string.menu_genres);
		libraryItem.artist = "";
		libraryItem.thumbnail = null;
		items.add(libraryItem);
		
		libraryItem = new LibraryItem(this);
		libraryItem.artwork = iconPlaylist;
		libraryItem.title = getString(R.string.playlists);
		libraryItem.artist = "";
		libraryItem.thumbnail = null;
		items.add(libraryItem);
		
		LibraryListAdapter listAdapter = new LibraryListAdapter(this, this, items);
		listView.setOnItemClickListener(new LibraryMenuClickListener(this));
		listView.setOnItemLongClickListener(null);
		listView.setAdapter(listAdapter);
	}
	/**
	 * The old cursor is closed before the new query. If the query returns null, the adapter gets a
	 * null cursor and the header counts 0.
	 */
	final void showAllSongs() {
		viewMode = 11;
		if ( cursor != null ) {
			cursor.close();
			cursor = null;
		}
		cursor = library.queryAllTracks();
		LibraryCursorAdapter listAdapter = new LibraryCursorAdapter(this, this, cursor);
		int total = 0;
		if ( cursor != null ) {
			total = cursor.getCount();
		}
		// Only a count of exactly 1 uses the singular unit. 1 gives "( 1 " plus the song unit plus
		// " )"; 0 and 12 use the plural unit.
		String header = ( 1 == total ) ? 
				String.format(MyApp.getLocale(), "( %d %s )", total, getString(R.string.unit_song)) :
				String.format(MyApp.getLocale(), "( %d %s )", total, getString(R.string.unit_songs));

		LibraryItem libraryItem = new LibraryItem(this);
		libraryItem.artwork = null;
		libraryItem.title = getString(R.string.menu_all_songs);
		libraryItem.artist = header;
		libraryItem.thumbnail = iconHeader;
		showHeader(libraryItem);
		
		listView.setOnItemClickListener(new LibrarySongClickListener(this));
		listView.setOnItemLongClickListener(new LibrarySongLongClickListener(this));
		listView.setAdapter(listAdapter);
	}
	/**
	 * Mode 12 keeps currentArtist so BACK can reopen that artist's albums. The header shows the
	 * artist as the title, with the all-songs label and the count beneath.
	 */
	void showArtistSongs(String artist) {
		viewMode = 12;
		currentArtist = artist;
		
		if ( cursor != null ) {
			cursor.close();
			cursor = null;
		}
		cursor = library.queryTracksByArtist(artist);
		LibraryCursorAdapter listAdapter = new LibraryCursorAdapter(this, this, cursor);
		
		int total = 0;
		if ( cursor != null ) {
			total = cursor.getCount();
		}
		// For 12 tracks the header line reads the all-songs label, two spaces, "( 12 ", the plural
		// unit and " )".
		String header = ( 1 == total ) ? 
			String.format(MyApp.getLocale(), "%s  ( %d %s )", getString(R.string.menu_all_songs), total, getString(R.string.unit_song)) :
			String.format(MyApp.getLocale(), "%s  ( %d %s )", getString(R.string.menu_all_songs), total, getString(R.string.unit_songs));

		LibraryItem libraryItem = new LibraryItem(this);
		libraryItem.artwork = null;
		libraryItem.title = artist;
		libraryItem.artist = header;
		libraryItem.thumbnail = iconHeader;
		showHeader(libraryItem);
		
		listView.setOnItemClickListener(new LibraryArtistSongClickListener(this));
		listView.setOnItemLongClickListener(new LibraryArtistSongLongClickListener(this));
		listView.setAdapter(listAdapter);
	}
	/**
	 * Genre name and id are kept static so finishCreate can rebuild mode 13 after the activity is
	 * recreated.
	 */
	void showGenreSongs( String genre, String genreId) {
		viewMode = 13;
		currentGenre = genre;
		currentGenreId = genreId;

		if ( cursor != null ) {
			cursor.close();
			cursor = null;
		}
		// With a null genreId no query runs. The cursor stays null and the header counts 0.
		if ( genreId != null ) {
			cursor = library.queryTracksByGenre(genreId);
		}
		LibraryCursorAdapter listAdapter = new LibraryCursorAdapter(this, this, cursor);
		
		int total = 0;
		if ( cursor != null ) {
			total = cursor.getCount();
		}
		String header = ( 1 == total ) ? 
			String.format(MyApp.getLocale(), "%s  ( %d %s )", getString(R.string.menu_all_songs), total, getString(R.string.unit_song)) :
			String.format(MyApp.getLocale(), "%s  ( %d %s )", getString(R.string.menu_all_songs), total, getString(R.string.unit_songs));

		LibraryItem libraryItem = new LibraryItem(this);
		libraryItem.artwork = null;
		libraryItem.title = genre;
		libraryItem.artist = header;
		libraryItem.thumbnail = iconHeader;
		showHeader(libraryItem);
		
		listView.setOnItemClickListener(new LibraryGenreSongClickListener(this));
		listView.setOnItemLongClickListener(new LibraryGenreSongLongClickListener(this));
		listView.setAdapter(listAdapter);
	}
	/**
	 * Builds one row per album holding its id, with no artwork. firstpos and topOffset restore a
	 * scroll position passed in by BACK.
	 */
	void showAlbums(int firstpos, int topOffset) {
				
		viewMode = 3;
		List<LibraryItem> items = new ArrayList<LibraryItem>();
		
		List<AlbumItem> albums = library.listAlbums();

		LibraryItem libraryItem = new LibraryItem(this);
		libraryItem.artwork = null;
		libraryItem.title = getString(R.string.menu_albums);
		libraryItem.artist = "";
		libraryItem.thumbnail = iconHeader;
		showHeader(libraryItem);

		for ( int i = 0 ; i < albums.size() ; i++ ) {
			libraryItem = new LibraryItem(this);
			AlbumItem album = albums.get(i);
			libraryItem.title = album.album;
			libraryItem.artist = "";
			libraryItem.albumId = album.albumId;
			items.add(libraryItem);
		}
		LibraryListAdapter listAdapter = new LibraryListAdapter(this, this, items);
		listView.setOnItemClickListener(new LibraryAlbumClickListener(this));
		listView.setOnItemLongClickListener(new LibraryAlbumLongClickListener(this));
		listView.setAdapter(listAdapter);
		// A firstpos larger than the album count falls back to row 0 with no offset.
		if ( firstpos > albums.size() ) {
			firstpos = 0;
			topOffset = 0;
		}
		listView.setSelectionFromTop(firstpos, topOffset);
	}
	/**
	 * Artist rows carry only the name in title; albumId and artist stay null.
	 */
	void showArtists(int firstpos, int topOffset) {
		
		viewMode = 4;
		List<LibraryItem> items = new ArrayList<LibraryItem>();
		List<String> artists = library.listArtists();
		
		LibraryItem libraryItem = new LibraryItem(this);
		libraryItem.artwork = null;
		libraryItem.title = getString(R.string.menu_artists);
		libraryItem.artist = "";
		libraryItem.thumbnail = iconHeader;
		showHeader(libraryItem);

		for ( int i = 0 ; i < artists.size() ; i++ ) {
			libraryItem = new LibraryItem(this);
			String artist = artists.get(i);
			libraryItem.artwork = iconArtist;
			libraryItem.title = artist;
			libraryItem.artist = null;
			libraryItem.albumId = null;
			items.add(libraryItem);
		}
		LibraryListAdapter listAdapter = new LibraryListAdapter(this, this, items);
		listView.setOnItemClickListener(new LibraryArtistClickListener(this));
		listView.setOnItemLongClickListener(new LibraryArtistLongClickListener(this));
		listView.setAdapter(listAdapter);
		if ( firstpos > artists.size() ) {
			firstpos = 0;
			topOffset = 0;
		}
		listView.setSelectionFromTop(firstpos, topOffset);
	}
	void showGenres(int firstpos, int topOffset) {
		
		viewMode = 5;
		List<LibraryItem> items = new ArrayList<LibraryItem>();
		List<GenreItem> genres = library.listGenres();
		
		LibraryItem libraryItem = new LibraryItem(this);
		libraryItem.artwork = null;
		libraryItem.title = getString(R.string.menu_genres);
		libraryItem.artist = "";
		libraryItem.thumbnail = iconHeader;
		showHeader(libraryItem);

		for ( int i = 0 ; i < genres.size() ; i++ ) {
			libraryItem = new LibraryItem(this);
			GenreItem genre = genres.get(i);
			libraryItem.artwork = iconGenre;
			libraryItem.title = genre.name;
			// The genre id rides in the album field. In mode 5 the dialog and text handlers read
			// selectedItem.album as that id for launchForGenre.
			libraryItem.album = genre.genreId;
			libraryItem.artist = null;
			libraryItem.albumId = null;
			items.add(libraryItem);
		}
		LibraryListAdapter listAdapter = new LibraryListAdapter(this, this, items);
		listView.setOnItemClickListener(new LibraryGenreClickListener(this));
		listView.setOnItemLongClickListener(new LibraryGenreLongClickListener(this));
		listView.setAdapter(listAdapter);
		if ( firstpos > genres.size() ) {
			firstpos = 0;
			topOffset = 0;
		}
		listView.setSelectionFromTop(firstpos, topOffset);
	}
	/**
	 * Sets mode 8 and currentArtist, which BACK from modes 9 and 12 and the add-to-playlist
	 * handlers reuse.
	 */
	final void showArtistAlbums(String artist, int firstpos, int topOffset) {
		
        currentArtist = artist;
        viewMode = 8;
		List<LibraryItem> items = new ArrayList<LibraryItem>();
        List<AlbumItem> albums = library.listAlbumsByArtist(artist);
        
        LibraryItem libraryItem = new LibraryItem(this);
        libraryItem.artwork = null;
        libraryItem.title = artist;
        libraryItem.artist = "";
        libraryItem.thumbnail = iconHeader;
		showHeader(libraryItem);

		// This synthetic first row has a null albumId, which selections in mode 8 read as the whole
		// artist. Album rows therefore start at list position 1.
		libraryItem = new LibraryItem(this);
		libraryItem.artwork = iconArtist;
        libraryItem.title = getString(R.string.title_artist_all_songs);
        libraryItem.artist =  "";
        libraryItem.albumId = null;
        libraryItem.thumbnail = null;
        items.add(libraryItem);
        for ( int i = 0 ; i < albums.size() ; i++ ) {
        	libraryItem = new LibraryItem(this);
        	AlbumItem album = albums.get(i);
        	libraryItem.title = album.album;
        	libraryItem.artist = "";
        	libraryItem.albumId = album.albumId;
        	items.add(libraryItem);
        }
		LibraryListAdapter listAdapter = new LibraryListAdapter(this, this, items);
		listView.setOnItemClickListener(new LibraryArtistAlbumClickListener(this));
		listView.setOnItemLongClickListener(new LibraryArtistAlbumLongClickListener(this));
		listView.setAdapter(listAdapter);
		if ( firstpos > albums.size() ) {
			firstpos = 0;
			topOffset = 0;
		}
		listView.setSelectionFromTop(firstpos, topOffset);
	}
	/**
	 * showAlbumTracks and showArtistAlbumTracks build the same rows from listTracksInAlbum. They differ
	 * only in view mode (7 or 9) and click handlers, and the mode decides where BACK returns.
	 */
	void showAlbumTracks(String album, String albumKey) {
        viewMode = 7;
        currentAlbum = album;
        currentAlbumKey = albumKey;
		List<LibraryItem> items = new ArrayList<LibraryItem>();
		// Each track row keeps the album key as albumId and the file path in path; the header row
		// carries the album key as well.
		List<AlbumTrack> tracks = library.listTracksInAlbum(albumKey);
		
		LibraryItem libraryItem = new LibraryItem(this);
		libraryItem.title = album;
		libraryItem.artist = "";
		libraryItem.albumId = albumKey;
		libraryItem.thumbnail = iconHeader;
		showHeader(libraryItem);
		
		for( int i = 0 ; i < tracks.size() ; i++ ) {
			libraryItem = new LibraryItem(this);
			AlbumTrack track = tracks.get(i);
			libraryItem.artwork = iconSong;
			libraryItem.title = track.title;
			libraryItem.artist = track.artist;
			libraryItem.path = track.path;
			libraryItem.albumId = albumKey;
			items.add(libraryItem);
		}
		LibraryListAdapter listAdapter = new LibraryListAdapter(this, this, items);
		listView.setOnItemClickListener(new LibraryAlbumTrackClickListener(this));
		listView.setOnItemLongClickListener(new LibraryAlbumTrackLongClickListener(this));
		listView.setAdapter(listAdapter);
	}
	void showArtistAlbumTracks(String album, String albumKey) {
		
        // Mode 9 makes BACK reopen currentArtist's album list at the saved artist-albums position.
        viewMode = 9;
        currentAlbum = album;
        currentAlbumKey = albumKey;
		List<LibraryItem> items = new ArrayList<LibraryItem>();
		List<AlbumTrack> tracks = library.listTracksInAlbum(albumKey);

		LibraryItem libraryItem = new LibraryItem(this);
		libraryItem.title = album;
		libraryItem.artist = "";
		libraryItem.albumId = albumKey;
		libraryItem.thumbnail = iconHeader;
		showHeader(libraryItem);
		
		for( int i = 0 ; i < tracks.size() ; i++ ) {
			libraryItem = new LibraryItem(this);
			AlbumTrack track = tracks.get(i);
			libraryItem.artwork = iconSong;
			libraryItem.title = track.title;
			libraryItem.artist = track.artist;
			libraryItem.path = track.path;
			libraryItem.albumId = albumKey;
			items.add(libraryItem);
		}
		LibraryListAdapter listAdapter = new LibraryListAdapter(this, this, items);
		listView.setOnItemClickListener(new LibraryArtistAlbumTrackClickListener(this));
		listView.setOnItemLongClickListener(new LibraryArtistAlbumTrackLongClickListener(this));
		listView.setAdapter(listAdapter);
	}
	/**
	 * Lists playlist files by name, sorted with CaseInsensitiveStringComparator. When
	 * listPlaylistFiles returns null, the mode and both lists stay as they were. The local
	 * playlistNames hides the field of the same name, so the field keeps the last dialog's
	 * choices.
	 */
	final void showPlaylists() {
	
		List<String> playlistNames = new ArrayList<String>();
        File [] files = PlaylistStore.listPlaylistFiles(MyApp.getPlaylistsDir()); 
        
        if ( files != null ) {
            
        	viewMode = 2;

            //  문자부터 만들어보자
            for ( int i = 0 ; i < files.length ; i++ ) {

                // Names come from stripExtension, the same way showAddToPlaylistDialog builds its
                // choices.
                playlistNames.add(FilerActivity.stripExtension(files[i].getName()));
            }
            //  이름 정렬
            Collections.sort(playlistNames, new CaseInsensitiveStringComparator(this));
            
    		List<LibraryItem> items = new ArrayList<LibraryItem>();

    		LibraryItem libraryItem = new LibraryItem(this);
    		libraryItem.artwork = null;
    		libraryItem.title = getString(R.string.playlists);
    		libraryItem.artist = "";
    		libraryItem.thumbnail = iconHeader;
    		showHeader(libraryItem);    		
            
            for ( int i=0 ; i < playlistNames.size() ; ++i ) {
            	libraryItem = new LibraryItem(this);
                libraryItem.artwork = iconPlaylist;
            	libraryItem.title = playlistNames.get(i);
            	libraryItem.artist =  "";
            	libraryItem.thumbnail = null;
            	items.add(libraryItem);
	        }
	
	        LibraryListAdapter listAdapter = new LibraryListAdapter(this, this, items);
	        listView.setOnItemClickListener(new LibraryPlaylistClickListener(this));
	        listView.setOnItemLongClickListener(new LibraryPlaylistLongClickListener(this));
	        listView.setAdapter(listAdapter);
        }
	}
    /**
     * Does nothing if the playlist file is missing. Otherwise it reads the stored paths and builds
     * one row per path: the title is the file name, the artist is the parent folder, and a file
     * that no longer exists gets the missing icon.
     */
    final void showPlaylistTracks(String playlist) {
        
        if ( PlaylistStore.playlistExists(MyApp.getPlaylistsDir(), playlist) ) {

            //  이에 따른 재생목록 읽기
        	viewMode = 6;
        	currentPlaylist = playlist;
    		List<LibraryItem> items = new ArrayList<LibraryItem>();

    		LibraryItem libraryItem = new LibraryItem(this);
    		libraryItem.artwork = iconPlaylist;
    		libraryItem.title = playlist;
    		libraryItem.artist = "";
    		libraryItem.thumbnail = iconHeader;
    		showHeader(libraryItem);    		

    		List<String> playlistTracks = new PlaylistStore(getApplicationContext(), MyApp.getPlaylistsDir()).readPlaylist(playlist);
            for ( int i=0 ; i < playlistTracks.size() ; ++i ) {
            	File track = new File(playlistTracks.get(i));
            	libraryItem = new LibraryItem(this);
            	if ( track.exists() ) {
	            	libraryItem.artwork = iconSong;
            	} else {
            		libraryItem.artwork = iconMissing;
            	}
            	libraryItem.title = track.getName();
            	libraryItem.artist =  track.getParent();
            	// path carries the full path rebuilt from parent and name. For example, parent
            	// "/music/a" and name "x.mp3" give "/music/a/x.mp3". Removing a track writes these
            	// values back as the playlist contents.
            	libraryItem.path = libraryItem.artist + "/" + libraryItem.title;
            	items.add(libraryItem);
            }
        	LibraryListAdapter listAdapter = new LibraryListAdapter(this, this, items);
     	    listView.setOnItemClickListener(new LibraryPlaylistTrackClickListener(this));
	        listView.setOnItemLongClickListener(new LibraryPlaylistTrackLongClickListener(this));
	        listView.setAdapter(listAdapter);    		
        }
    }
	/**********************************************************************
	 *	재생 및 재생목록 추가
	 **********************************************************************/
	final void playFromLibrary( String albumId, String path ) {
		// Needs a bound player. A negative position still calls openTrack(0), with its
		// result unused. A valid position prefetches only when that track is supported.
		try {
			int position = audioPlayer.loadAlbum(albumId, path);
			if ( position < 0 ) {
				audioPlayer.openTrack(0);
			} else {
				if ( audioPlayer.openTrack(position) ) {
					audioPlayer.play();
				}
			}
		} catch( RemoteException e ) {
			e.printStackTrace();
		}
	}
	/**
	 * Loads the playlist starting at its first stored path, or an empty string when the playlist
	 * is empty, then plays it as playFromLibrary does. The screen closes afterwards even if a
	 * remote call fails.
	 */
	final void playAllPlaylistTracks( String playlist ) {
		List<String> tracks = new PlaylistStore(getApplicationContext(), MyApp.getPlaylistsDir()).readPlaylist(playlist);
		try {
			int track = audioPlayer.loadPlaylist(playlist, 1, tracks.isEmpty() ? "" : tracks.get(0));
			if ( track < 0 ) {
				audioPlayer.openTrack(0);
			} else if ( audioPlayer.openTrack(track) ) {
				audioPlayer.play();
			}
		} catch( RemoteException e ) {
			e.printStackTrace();
		}
		finish();
	}
	/**
	 * Appends one file path to the target playlist and confirms with a toast. If that playlist is
	 * open in mode 6, which is detected by the header row's title, its track list is rebuilt so
	 * the new row appears.
	 */
	final void addToPlaylist( final String target, final String source ) {

        PlaylistStore playlist = new PlaylistStore(getApplicationContext(), MyApp.getPlaylistsDir());
        playlist.appendToPlaylist(target, source);
        
        MyApp.postMessage(String.format(MyApp.getLocale(),getString(R.string.toast_added), target), Toast.LENGTH_SHORT);

        if ( 6 == viewMode) {
        	LibraryItem libraryItem = (LibraryItem)headerListView.getItemAtPosition(0);
			if ( target.equals(libraryItem.title) ) {
				showPlaylistTracks(target);
			}
        }		
	}
	final void addAlbumTracks( final String target, final String album ) {
	    
	    PlaylistStore playlist = new PlaylistStore(getApplicationContext(), MyApp.getPlaylistsDir());
        // The toast depends on the returned count. Exactly 1 uses the single-song message; 0 or 5
        // use the count message, as in five songs added to the target.
        int cnt = playlist.addAlbumTracks(target, album);
        if ( 1 == cnt  ) {
            MyApp.postMessage(String.format(MyApp.getLocale(),getString(R.string.toast_added), target), Toast.LENGTH_SHORT);
        } else {
            MyApp.postMessage(String.format(MyApp.getLocale(),getString(R.string.added_songs_to_playlist),cnt,  target), Toast.LENGTH_SHORT);
        }

	}
	
    final void showAddToPlaylistDialog() {
     
        //  추가할 재생목록 선택 대화상자를 표시한다.
		final String menuTitle = getString(R.string.title_add_to_playlist);
        // Choice 0 is always the new-playlist entry, and file i sits at choice i+1. With files a
        // and b the choices are [new, a, b], so picking 2 means b. A null file array leaves only
        // the new entry.
        final File [] playlistFiles = PlaylistStore.listPlaylistFiles(MyApp.getPlaylistsDir());
        
        int len = 0;
        if ( playlistFiles != null ) {
        	len = playlistFiles.length;
        }
        String [] choices = new String[len + 1];
        choices[0] = getString(R.string.ord_new_playlist);
        for ( int i = 0 ; i < len ; i++) {
            choices[i+1] = FilerActivity.stripExtension(playlistFiles[i].getName());
		}
        // Kept in the field so onChoiceSelected can turn the chosen index back into a name.
        playlistNames = choices;
        
        // Dialog id 3 sends the pick to the target-playlist branch of onChoiceSelected.
        LibraryChoiceDialog dlg = LibraryChoiceDialog.createWithChoices(3, menuTitle, playlistNames);
        dlg.show(getSupportFragmentManager(), "addToPlaylistDialog");
    }
	/**
	 * Input dialog id 4. title prefills the text box, and the entered text goes to onTextEntered.
	 */
	final void showNewPlaylistDialog( String title ) {
		 LibraryInputDialog dlg = LibraryInputDialog.createWithText(4,
				 getString(R.string.title_new_playlist),
				 title, getString(R.string.box_new_playlist) );
		 dlg.show(getSupportFragmentManager(), "newPlaylistDialog");
	}
	/**
	 * Input dialog id 5. The heading names currentPlaylist, and the text box starts with title.
	 */
	final void showRenamePlaylistDialog( String title ) {
		 LibraryInputDialog dlg = LibraryInputDialog.createWithText(5, 
				 String.format(MyApp.getLocale(),getString(R.string.title_rename_playlist), currentPlaylist),
				 title,
				 getString(R.string.menu_rename) );
		 dlg.show(getSupportFragmentManager(), "renamePlaylistDialog");
	}
	/**********************************************************************
	 *	초기화 마무리 (핸들러에서 호출)
	 **********************************************************************/
	final void finishCreate() {
		try {
			// library is first assigned here; any show method that queries it must run after this
			// line.
			library = new MusicLibrary(this, MyApp.getStorageRoot());
			// A widget request for playlists overrides the saved mode and points the file browser
			// at the storage root.
			if ( initPlaylists ) {
				FilerActivity.setCurrentFolder(MyApp.getStorageRoot());
				viewMode = 2;
			}
			Bundle extras = getIntent().getExtras();
			// Search extras in the launch intent take precedence over any saved mode.
			if ( hasSearchExtras(extras) ) {
				handleSearchIntent(extras);
			} else {
				switch ( viewMode ) {
				// Mode 0 follows the player's source type: 2 a saved playlist, 3 an album, 6 all
				// songs, 7 an artist, 8 a genre, and any other type the root menu. audioPlayer
				// must already be bound here, and a remote failure skips the rest of setup.
				case 0: {
					//	재생 중인 소스에 맞는 목록을 표시한다
					boolean selectTrack = true;
					switch ( audioPlayer.getPlaylistSourceType() ) {
					case 2: {
						String playlist = audioPlayer.getPlaylistSource();
						// If the source playlist was deleted after playback began, the player's
						// source is cleared and the listing is shown with no row selected.
						if ( PlaylistStore.playlistExists(MyApp.getPlaylistsDir(), playlist) ) {
							showPlaylistTracks(playlist);
							break;
						}
						audioPlayer.setPlaylistSource(0, null);
						showPlaylists();
						selectTrack = false;
						break;
					}
					case 3: {
						String albumKey = audioPlayer.getPlaylistSource();
						// A previousViewMode of 9 reopens the album under its artist, so BACK goes
						// to the artist's albums instead of all albums.
						if ( 9 == previousViewMode ) {
							showArtistAlbumTracks(audioPlayer.getAlbum(), albumKey);
							break;
						}
						showAlbumTracks(audioPlayer.getAlbum(), albumKey);
						break;
					}
					case 6:
						showAllSongs();
						break;
					case 7:
						showArtistSongs(audioPlayer.getPlaylistSource());
						break;
					case 8: {
						String genre = audioPlayer.getPlaylistSource();
						showGenreSongs(genre, audioPlayer.getGenreIdByName(genre));
						break;
					}
					default:
						showRootMenu();
						selectTrack = false;
						break;
					}
					// The player's track number is 1-based, so track 3 selects list row 2. A
					// number outside the list, such as 0 or one past the end, leaves the selection
					// unchanged.
					if ( selectTrack ) {
						int position = audioPlayer.getTrackNumber() - 1;
						int count = listView.getCount();
						if ( position >= 0 && position < count ) {
							listView.setSelection(position);
						}
					}
					break;
				}
				// The other modes rebuild from the static current fields; list screens reopen at
				// the top.
				case 1:
					showRootMenu();
					break;
				case 2:
					showPlaylists();
					break;
				case 3:
					showAlbums(0, 0);
					break;
				case 4:
					showArtists(0, 0);
					break;
				case 5:
					showGenres(0, 0);
					break;
				case 6:
					showPlaylistTracks(currentPlaylist);
					break;
				case 7:
					showAlbumTracks(currentAlbum, currentAlbumKey);
					break;
				case 8:
					showArtistAlbums(currentArtist, 0, 0);
					break;
				case 9:
					showArtistAlbumTracks(currentAlbum, currentAlbumKey);
					break;
				case 11:
					showAllSongs();
					break;
				case 12:
					showArtistSongs(currentArtist);
					break;
				case 13:
					showGenreSongs(currentGenre, currentGenreId);
					break;
				default:
					break;
				}
			}
		} catch( RemoteException e ) {
			e.printStackTrace();
		}
	}
	/**
	 * LibraryCloseAllRunnable runs on its own thread, off the UI thread.
	 */
	final void startCloseAllThread() {
		new Thread(new LibraryCloseAllRunnable(this)).start();
	}
	/**********************************************************************
	 *	길게 누르기 메뉴
	 **********************************************************************/
	final void showPlaylistOptionsDialog( String title ) {
		// Dialog id 0 offers rename and delete for currentPlaylist, answered in onChoiceSelected.
		LibraryChoiceDialog.createWithChoices(0, title, new String[] { getString(R.string.menu_rename), getString(R.string.menu_delete) })
				.show(getSupportFragmentManager(), "playlistLongClickDialog");
	}
	/**
	 * Dialog id 1 offers four choices, numbered 0 to 3: add, remove, rearrange and more info,
	 * matching the cases under id 1 in onChoiceSelected.
	 */
	final void showPlaylistTrackOptionsDialog( String title ) {
		LibraryChoiceDialog.createWithChoices(1, title,
				new String[] { getString(R.string.title_add_to_playlist), getString(R.string.menu_remove_from_playlist),
				getString(R.string.menu_rearrange), getString(R.string.more_info) })
				.show(getSupportFragmentManager(), "playlistContentLongClickDialog");
	}
	/**
	 * Dialog id 6: choice 0 opens the target-playlist picker, and choice 1 shows details for
	 * selectedPath.
	 */
	final void showAlbumTrackOptionsDialog( String title ) {
		LibraryChoiceDialog.createWithChoices(6, title, new String[] { getString(R.string.title_add_to_playlist), getString(R.string.more_info) })
				.show(getSupportFragmentManager(), "albumContentLongClickDialog");
	}
	/**
	 * Dialog id 7 has a single choice that opens the target-playlist picker.
	 */
	final void showAlbumOptionsDialog( String title ) {
		LibraryChoiceDialog.createWithChoices(7, title, new String[] { getString(R.string.title_add_to_playlist) })
				.show(getSupportFragmentManager(), "albumLongClickDialog");
	}
	final void showArtistOptionsDialog( String title ) {
		LibraryChoiceDialog.createWithChoices(8, title, new String[] { getString(R.string.title_add_to_playlist) })
				.show(getSupportFragmentManager(), "artistLongClickDialog");
	}
	/**
	 * Shares dialog id 8 with the artist dialog. Choice 0 opens the picker, and viewMode (4 or 5)
	 * then decides whether an artist or a genre is added.
	 */
	final void showGenreOptionsDialog( String title ) {
		LibraryChoiceDialog.createWithChoices(8, title, new String[] { getString(R.string.title_add_to_playlist) })
				.show(getSupportFragmentManager(), "genreLongClickDialog");
	}
	/**********************************************************************
	 *	대화상자 결과 처리
	 **********************************************************************/
	final void onChoiceSelected( int dialogId, int which ) {
		// Dispatches first on the dialog id set when the dialog was built, then on the chosen
		// index.
		if ( dialogId == 0 ) {
			//	재생목록 메뉴
			switch ( which ) {
			case 0:
				showRenamePlaylistDialog(currentPlaylist);
				break;
			case 1:
				// Only asks for confirmation here; no file is touched in this method.
				LibraryPromptDialog.createWithTitle(String.format(MyApp.getLocale(), getString(R.string.confirm_delete_playlist), currentPlaylist))
						.show(getSupportFragmentManager(), "playlistDeleteConfirmationDialog");
				break;
			default:
				break;
			}
		} else if ( 1 == dialogId ) {
			//	재생목록 곡 메뉴
			switch ( which ) {
			case 0:
				showAddToPlaylistDialog();
				break;
			// Removing a track rewrites the whole playlist from the rows left in the list, in list
			// order. Rows a, b and c with b removed write the paths of a and c, each path having
			// been built in showPlaylistTracks.
			case 1: {
				((LibraryListAdapter)listView.getAdapter()).remove(selectedItem);
				int count = listView.getCount();
				if ( count >= 0 ) {
					List<String> paths = new ArrayList<String>();
					for ( int i = 0 ; i < count ; i++ ) {
						paths.add(((LibraryItem)listView.getItemAtPosition(i)).path);
					}
					new PlaylistStore(getApplicationContext(), MyApp.getPlaylistsDir()).writePlaylist(currentPlaylist, paths);
				}
				MyApp.postMessage(String.format(MyApp.getLocale(), getString(R.string.msg_removed_from_playlist), selectedTitle), Toast.LENGTH_SHORT);
				break;
			}
			case 2:
				RearrangeActivity.setPlaylistName(currentPlaylist);
				startActivity(new Intent(this, RearrangeActivity.class));
				break;
			case 3:
				MoreInfoActivity.launch(this, selectedPath);
				break;
			default:
				break;
			}
		} else if ( 3 == dialogId ) {
			//	추가할 재생목록 선택
			if ( which == 0 ) {
				// Other choices index playlistNames. What gets added depends on the screen: album
				// ids in modes 3 and 8, the whole artist in mode 4, a genre id in mode 5, and
				// selectedPath otherwise.
				showNewPlaylistDialog(new PlaylistStore(getApplicationContext(), MyApp.getPlaylistsDir()).nextPlaylistName());
			} else if ( 3 == viewMode ) {
				addAlbumTracks(playlistNames[which], selectedItem.albumId);
			} else if ( 8 == viewMode ) {
				// In mode 8 the first row is the whole-artist entry with a null albumId. A null albumId
				// adds every track of currentArtist instead of one album.
				if ( selectedItem.albumId == null ) {
					PlaylistAddingActivity.launchForArtist(this, playlistNames[which], currentArtist);
				} else {
					addAlbumTracks(playlistNames[which], selectedItem.albumId);
				}
			} else if ( 5 == viewMode ) {
				PlaylistAddingActivity.launchForGenre(this, playlistNames[which], selectedItem.album);
			} else if ( 4 == viewMode ) {
				PlaylistAddingActivity.launchForArtist(this, playlistNames[which], selectedItem.title);
			} else {
				addToPlaylist(playlistNames[which], selectedPath);
			}
		} else if ( 6 == dialogId ) {
			switch ( which ) {
			case 0:
				showAddToPlaylistDialog();
				break;
			case 1:
				MoreInfoActivity.launch(this, selectedPath);
				break;
			default:
				break;
			}
		} else if ( 7 == dialogId ) {
			if ( which == 0 ) {
				showAddToPlaylistDialog();
			}
		} else if ( 8 == dialogId ) {
			if ( which == 0 ) {
				showAddToPlaylistDialog();
			}
		} else if ( 9 == dialogId && which == 0 ) {
			showAddToPlaylistDialog();
		}
	}
	/**
	 * Handles text from LibraryInputDialog. Id 4 names a new target playlist and id 5 renames
	 * currentPlaylist. Empty text reopens the same dialog.
	 */
	final void onTextEntered( int dialogId, String text ) {
		// Mirrors the target-playlist branch of onChoiceSelected, with the typed text used
		// directly as the target name.
		if ( 4 == dialogId ) {
			//	새 재생목록
			if ( text.isEmpty() ) {
				showNewPlaylistDialog("");
			} else if ( 3 == viewMode ) {
				addAlbumTracks(text, selectedItem.albumId);
			} else if ( 8 == viewMode ) {
				if ( selectedItem.albumId == null ) {
					PlaylistAddingActivity.launchForArtist(this, text, currentArtist);
				} else {
					addAlbumTracks(text, selectedItem.albumId);
				}
			} else if ( 5 == viewMode ) {
				PlaylistAddingActivity.launchForGenre(this, text, selectedItem.album);
			} else if ( 4 == viewMode ) {
				PlaylistAddingActivity.launchForArtist(this, text, selectedItem.title);
			} else {
				addToPlaylist(text, selectedPath);
			}
		} else if ( 5 == dialogId ) {
			//	재생목록 이름변경
			if ( text.isEmpty() ) {
				showRenamePlaylistDialog("");
			} else if ( !currentPlaylist.equals(text) ) {
				// Entering the current name does nothing. A name that is already taken shows a
				// message and reopens the dialog with that text so it can be edited.
				if ( PlaylistStore.playlistExists(MyApp.getPlaylistsDir(), text) ) {
					MyApp.postMessage(String.format(MyApp.getLocale(), getString(R.string.msg_playlist_exists), text), Toast.LENGTH_SHORT);
					showRenamePlaylistDialog(text);
				} else {
					String dir = MyApp.getPlaylistsDir();
					String oldName = currentPlaylist;
					// The playlist is renamed as a file in the playlists folder; a failed rename
					// gives no message and no refresh.
					if ( new File(dir, oldName + ".m3u8").renameTo(new File(dir, text + ".m3u8")) ) {
						MyApp.postMessageRes(R.string.msg_playlist_renamed, Toast.LENGTH_SHORT);
						// Only the playlist listing and the open playlist show the name, so only
						// modes 2 and 6 are rebuilt.
						switch ( viewMode ) {
						case 2:
							showPlaylists();
							break;
						case 6:
							showPlaylistTracks(text);
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}
	final void onDeleteConfirmed( int result ) {
		// Only a result of 2 proceeds; any other value leaves the file alone.
		if ( 2 == result ) {
			String dir = MyApp.getPlaylistsDir();
			String name = currentPlaylist;
			if ( new File(dir, name + ".m3u8").delete() ) {
				MyApp.postMessageRes(R.string.msg_playlist_deleted, Toast.LENGTH_SHORT);
				try {
					//	재생 중인 재생목록이면 소스를 해제한다
					if ( currentPlaylist.equals(audioPlayer.getPlaylistSource()) ) {
						// If the player was using this playlist as its source, the source is reset
						// to type 0 with no name, as finishCreate does for a missing playlist.
						audioPlayer.setPlaylistSource(0, null);
					}
				} catch( RemoteException e ) {
					e.printStackTrace();
				}
			} else {
				// A failed delete returns with no message and no change to the view.
				return;
			}
			// Only once the file is gone: in the playlist listing the row is removed in place.
			// From inside the playlist, the view returns to the playlist listing.
			switch ( viewMode ) {
			case 2:
				((LibraryListAdapter)listView.getAdapter()).remove(selectedItem);
				break;
			case 6:
				showPlaylists();
				break;
			default:
				break;
			}
		}
	}
}
