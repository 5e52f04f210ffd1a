/*
 * Shows music library search results for a query taken from a search intent, either at creation or
 * later through onNewIntent, in a list with click and long-click listeners. A long click opens a
 * song, album or artist menu whose choices come back through the static onDialogItemSelected and
 * onDialogTextEntered. Those use static state (searchMode, currentPath, currentAlbumId,
 * currentArtist) to add one song, an album's tracks or an artist to a chosen or newly named
 * playlist. The player service is bound in onCreate and released in onDestroy, where the three
 * decoded icons are recycled. A fromWidget flag travels in the search app-data bundle, so it is
 * kept across repeated searches.
 */
package com.beldazo.android.audioplayer;

import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldazo.android.data.MusicLibrary;
import com.beldazo.android.data.PlaylistStore;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.ScrobbleParam;
import com.beldazo.android.util.ThemeManager;
import com.beldazo.android.widget.MoreInfoActivity;
import com.beldazo.android.widget.PlaylistAddingActivity;

import java.io.File;
import java.util.List;

public class SearchResultActivity
    extends FragmentActivity
{
  public static String                        filerRootKey         = "filerRoot";
  public static String                        playlistPathKey      = "playlistPath";
  /**
   * Read from the search APP_DATA bundle in onCreate and written back into it by
   * onSearchRequested, so the flag survives each new search.
   */
  public static String                        fromWidgetKey        = "fromWidget";
  public static String                        kindKey              = "kind";
  public static String                        titleKey             = "title";
  public static String                        artistKey            = "artist";
  public static String                        albumKey             = "album";
  public static String                        albumIdKey           = "album_id";
  public static String                        dataKey              = "data";

  /**
   * Static last query text; onSearchRequested uses it to prefill the search box, and the text is
   * selected only when it is non-null.
   */
  public static String                        query                = null;
  /**
   * Compared with MusicLibrary.TYPE_ALBUM and TYPE_ARTIST to pick how a playlist is filled; any
   * other value takes the single-song path through currentPath.
   */
  static int                                  searchMode           = 0;
  static String                               selectedTitle        = null;
  static String                               currentPath          = null;
  static String                               currentAlbum         = null;
  static String                               currentAlbumId       = null;
  static String                               currentArtist        = null;

  IAudioPlayer                                audioPlayer          = null;
  private SearchResultServiceConnection       connection           = null;
  Bitmap                                      defaultIcon          = null;
  Bitmap                                      albumIcon            = null;
  Bitmap                                      artistIcon           = null;
  private ListView                            resultList           = null;

  /**
   * Filled by showAddToPlaylistDialog: index 0 is the "new playlist" label and indexes 1..n are
   * playlist names, so a dialog item index can be used directly as an array index.
   */
  String[]                                    playlistNames        = null;

  private MusicLibrary                        library              = null;
  private TextView                            queryView            = null;

  boolean                                     fromWidget           = false;
  private BannerAdManager                     adManager            = null;
  private AnalyticsUtils                      analytics              = null;

  IAudioPlayerCallback                        playerCallback       = new SearchPlayerCallback(this);

  SearchResultHandler handler = new SearchResultHandler(this);

  // Dialog ids: 0 song menu, 1 playlist choice, 3 album menu, 4 artist menu.
  static void onDialogItemSelected(SearchResultActivity activity, int dialogId, int which) {
    // Song menu items follow the array order built in showSongLongClickDialog: 0 opens the
    // playlist chooser and 1 opens the more-info screen for currentPath.
    if (dialogId == 0) {
      switch (which) {
        case 0:
          activity.showAddToPlaylistDialog();
          break;
        case 1:
          MoreInfoActivity.launch(activity, currentPath);
          break;
        default:
          break;
      }
    } else if (1 == dialogId) {
      // Choice 0 is the new-playlist entry, so the name dialog opens prefilled with the store's
      // next free name; any other choice indexes playlistNames by the same position.
      if (which == 0) {
        activity.showNewPlaylistDialog(new PlaylistStore(activity.getApplicationContext(), MyApp.getPlaylistsDir()).nextPlaylistName());
      } else if (MusicLibrary.TYPE_ALBUM == searchMode) {
        activity.addSongsToPlaylist(activity.playlistNames[which], currentAlbumId);
      } else if (MusicLibrary.TYPE_ARTIST == searchMode) {
        PlaylistAddingActivity.launchForArtist(activity, activity.playlistNames[which], currentArtist);
      } else {
        activity.addToPlaylist(activity.playlistNames[which], currentPath);
      }
    } else if (3 == dialogId) {
      // Album and artist menus have one item, so only choice 0 does anything.
      if (which == 0) {
        activity.showAddToPlaylistDialog();
      }
    } else if (4 == dialogId && which == 0) {
      activity.showAddToPlaylistDialog();
    }
  }

  // Dialog id 2 is the new playlist name dialog.
  static void onDialogTextEntered(SearchResultActivity activity, int dialogId, String text) {
    if (2 == dialogId) {
      // An empty name reopens the name dialog with an empty default instead of adding, so the user
      // is asked again.
      if (text.isEmpty()) {
        activity.showNewPlaylistDialog("");
      } else if (MusicLibrary.TYPE_ALBUM == searchMode) {
        activity.addSongsToPlaylist(text, currentAlbumId);
      } else if (MusicLibrary.TYPE_ARTIST == searchMode) {
        PlaylistAddingActivity.launchForArtist(activity, text, currentArtist);
      } else {
        activity.addToPlaylist(text, currentPath);
      }
    }
  }

  static void showSongLongClickDialog(SearchResultActivity activity, String title) {
    // The order of items here must match cases 0 and 1 in onDialogItemSelected.
    SearchResultDialog.newInstance(0, title, new String[]{activity.getString(R.string.title_add_to_playlist),
                                                          activity.getString(R.string.more_info)})
        .show(activity.getSupportFragmentManager(), "longClickDialog");
  }

  static void showAlbumLongClickDialog(SearchResultActivity activity, String title) {
    SearchResultDialog.newInstance(3, title, new String[]{activity.getString(R.string.title_add_to_playlist)})
        .show(activity.getSupportFragmentManager(), "albumLongClickDialog");
  }

  static void showArtistLongClickDialog(SearchResultActivity activity, String title) {
    SearchResultDialog.newInstance(4, title, new String[]{activity.getString(R.string.title_add_to_playlist)})
        .show(activity.getSupportFragmentManager(), "artistLongClickDialog");
  }

  static void startCloseAllThread(SearchResultActivity activity) {
    // The runnable runs on a new thread, off the UI thread.
    new Thread(new SearchResultCloseAllRunnable(activity)).start();
  }

  // Does nothing.
  static void noOp() {}

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    MyApp.applyLocale(this);
    setRequestedOrientation(ScrobbleParam.getMode());
    setTheme(ThemeManager.getThemeId());      
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    if (null == audioPlayer) {
      connection = new SearchResultServiceConnection(this);
      AudioPlayer.bind(this, connection);
    }
    resultList = (ListView) findViewById(R.id.mainpage);
    queryView = (TextView) findViewById(R.id.query);

    Resources res = getResources();
    defaultIcon = BitmapFactory.decodeResource(res, R.drawable.ic_music);
    albumIcon = BitmapFactory.decodeResource(res, R.drawable.ic_album);
    artistIcon = BitmapFactory.decodeResource(res, R.drawable.ic_artist);

    Intent intent = getIntent();
    // This bundle is present when the search was started by onSearchRequested; without it
    // fromWidget stays false.
    Bundle searchData = intent.getBundleExtra(SearchManager.APP_DATA);
    if (null != searchData) {
      fromWidget = searchData.getBoolean(fromWidgetKey, false);
    }
    // Created before performSearch because performSearch reads it; performSearch passes a null
    // result list to the adapter when library is null.
    library = new MusicLibrary(getApplicationContext(), MyApp.getStorageRoot());
    String action = intent.getAction();
    // Only a search action runs a query at creation; other launches show an empty screen until a
    // new search intent arrives.
    if (Intent.ACTION_SEARCH.equals(action)) {
      performSearch(intent);
    }
    ImageButton button = (ImageButton) findViewById(R.id.search);
    button.setOnClickListener(new SearchResultSearchClickListener(this));
    handler.sendEmptyMessage(1);
    analytics = new AnalyticsUtils();
    adManager = new BannerAdManager(this);
    adManager.scheduleRefresh();
  }

  @Override
  protected void onDestroy() {
    adManager.destroyAd();
    adManager = null;
    // Each bitmap is recycled and cleared only if it was decoded, and clearing the fields keeps
    // later null checks from touching a recycled bitmap.
    if (null != defaultIcon) {
      defaultIcon.recycle();
      defaultIcon = null;
    }
    if (null != albumIcon) {
      albumIcon.recycle();
      albumIcon = null;
    }
    if (null != artistIcon) {
      artistIcon.recycle();
      artistIcon = null;
    }
    try {
      if (null != audioPlayer) {
        audioPlayer.unregisterCallback(playerCallback);
      }
    }
    catch (RemoteException e) {
      e.printStackTrace();
    }
    AudioPlayer.unbind(this, connection);
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    adManager.pauseAd();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    adManager.resumeAd();
  }
  
  @Override
  protected void onStart() {
    super.onStart();
    analytics.trackScreen(this);
  }

  @Override
  protected void onStop() {
    AnalyticsUtils.stopTracking();
    super.onStop();
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if ((event.getAction() == KeyEvent.ACTION_DOWN)
        && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
      // Unlike the default handling, the screen finishes on the down event and the event is
      // consumed.
      finish();
      return true;
    }
    return super.dispatchKeyEvent(event);
  }
  
  @Override
  public boolean onSearchRequested() {
    Bundle appData = new Bundle();
    appData.putBoolean(fromWidgetKey, fromWidget);
    // The last argument, false, keeps the search local to the app rather than global, and appData
    // carries fromWidget into the next search intent.
    startSearch(query, (null != query), appData, false);
    return true;
  }

  final boolean isPlayerReady() {
    boolean playing = false;
    try {
      if (null != audioPlayer) {
        if (audioPlayer.isOpen()) {
          playing = true;
        }
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return playing;
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    // Later searches reuse this screen; each one replaces the adapter and resets the list
    // listeners.
    performSearch(intent);
  }

  private void performSearch(Intent intent)
  {
    // Stored in the static field so a later onSearchRequested can prefill it.
    query = intent.getStringExtra(SearchManager.QUERY);
    queryView.setText(query);

    List songInfo = null;
    if (null != library) {
      songInfo = library.search(query);
    }
    SearchResultAdapter adapter = new SearchResultAdapter(this, this, songInfo);
    resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
    resultList.setOnItemLongClickListener(new SearchResultItemLongClickListener(this));
    resultList.setAdapter(adapter);
  }

  final void addToPlaylist(String playlist, String path) {
    PlaylistStore store = new PlaylistStore(getApplicationContext(), MyApp.getPlaylistsDir());
    store.appendToPlaylist(playlist, path);
    MyApp.postMessage(String.format(MyApp.getLocale(),
                                    getString(R.string.added_to_playlist),
                                    playlist),
                      Toast.LENGTH_SHORT);
  }

  final void addSongsToPlaylist(String playlist, String source) {
    PlaylistStore store = new PlaylistStore(getApplicationContext(), MyApp.getPlaylistsDir());
    // The returned count picks the message: 1 uses the single-item text, while any other count,
    // e.g. 0 or 12, uses the plural text formatted with the count and the playlist name.
    int num = store.addAlbumTracks(playlist, source);
    if (1 == num) {
      MyApp.postMessage(String.format(MyApp.getLocale(),
                                      getString(R.string.added_to_playlist),
                                      playlist),
                        Toast.LENGTH_SHORT);
    } else {
      MyApp.postMessage(String.format(MyApp.getLocale(),
                                      getString(R.string.added_songs_to_playlist),
                                      num, playlist),
                        Toast.LENGTH_SHORT);
    }
  }

  final void showAddToPlaylistDialog() {
    SearchResultDialog dialog = null;
    String title = getString(R.string.title_add_to_playlist);
    File[] playlistFiles = PlaylistStore.listPlaylistFiles(MyApp.getPlaylistsDir());
    // A null listing counts as zero playlists, so the array then holds only the new-playlist
    // label; three files give four entries.
    int numPlaylists = (null != playlistFiles) ? playlistFiles.length : 0;
    playlistNames = new String[numPlaylists + 1];
    playlistNames[0] = getString(R.string.new_playlist_name);
    for (int i = 0; i < numPlaylists; i++) {
      // Offset by one so that index 0 stays the new-playlist label, and the name is shown without
      // its file extension.
      playlistNames[i + 1] = FilerActivity.stripExtension(playlistFiles[i].getName());
    }
    dialog = SearchResultDialog.newInstance(1,
                                            title,
                                            playlistNames);
    dialog.show(getSupportFragmentManager(), "addToPlaylistDialog");
  }

  final void showNewPlaylistDialog(String defaultName) {
    SearchResultTextDialog dialog = null;
    String title = getString(R.string.title_new_playlist);
    String msg = getString(R.string.hint_new_playlist_name);
    // defaultName prefills the text field: the store's next free name on first opening, and empty
    // when the dialog is reopened after an empty entry.
    dialog = SearchResultTextDialog.newInstance(title, defaultName, msg);
    dialog.show(getSupportFragmentManager(), "newPlaylistDialog");
  }
}
