/*
 * Shows one playlist as a draggable, numbered list where entries can be reordered, removed or
 * shuffled, with buttons wired to save and cancel listeners. The playlist name is held in a static
 * field that setPlaylistName must fill before loadPlaylist reads the playlist through
 * PlaylistStore and builds the adapter over it. onCreate binds the audio player service, looks up
 * the views, then posts message 1 to the handler. onDestroy unregisters the player callback if the
 * service is connected and then unbinds.
 */
package com.beldazo.android.audioplayer;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.beldazo.android.data.PlaylistStore;
import com.beldazo.android.lib.DropListener;
import com.beldazo.android.lib.RemoveListener;
import com.beldazo.android.lib.TouchListView;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.ScrobbleParam;
import com.beldazo.android.util.ThemeManager;

import java.util.Collections;
import java.util.List;

public class RearrangeActivity
    extends FragmentActivity
{
  /**
   * Static, so it is shared by every instance; if setPlaylistName was not called first,
   * loadPlaylist shows and reads a null name.
   */
  static String                       playlistName     = null;
  
  IAudioPlayer                        audioPlayer      = null;
  private RearrangeServiceConnection  connection       = null;
  TextView                            titleView        = null;
  TouchListView                       listView         = null;
  RearrangeAdapter                    adapter          = null;
  /**
   * Holds display strings of the form "N:entry", and the adapter is built over this same list
   * object, so in-place changes appear after notifyDataSetChanged.
   */
  List                                songs            = null;
  private BannerAdManager             adManager        = null;
  private AnalyticsUtils              analytics          = null;
  IAudioPlayerCallback                playerCallback   = new PlayerCallback(this);
  private RearrangeHandler            handler          = new RearrangeHandler(this);
  DropListener                        dropListener     = new RearrangeItemMoveListener(this);
  RemoveListener                      removeListener   = new RearrangeItemRemoveListener(this);

  /**
   * Needs loadPlaylist to have run already, since it uses songs and adapter directly.
   */
  static void shuffleSongs(RearrangeActivity activity) {
    Collections.shuffle(activity.songs);
    activity.adapter.notifyDataSetChanged();
  }

  // Removes the "N:" prefix that is put in front of each entry for display.
  static String stripTrackNumber(String entry) {
    // Only the text after the first colon is kept: "12:song.mp3" has its colon at index 2, so
    // substring(3) gives "song.mp3"; an entry with no colon is returned unchanged.
    int colon = entry.indexOf(':');
    if (-1 != colon) {
      colon++;
      entry = entry.substring(colon);
    }
    return entry;
  }

  static void loadPlaylist(RearrangeActivity activity) {
    activity.titleView.setText(playlistName);
    activity.songs = new PlaylistStore(activity.getApplicationContext(), MyApp.getPlaylistsDir()).readPlaylist(playlistName);
    // Numbering starts at 1, so index 0 becomes "1:entry"; the app locale controls how the digits
    // are formatted.
    for (int i = 0; i < activity.songs.size(); i++) {
      activity.songs.set(i, String.format(MyApp.getLocale(), "%d:%s", Integer.valueOf(i + 1), activity.songs.get(i)));
    }
    // The list is passed as is, so the adapter and songs share one list that the drop and remove
    // listeners can act on.
    activity.adapter = new RearrangeAdapter(activity, activity, activity.songs);
    activity.listView.setAdapter(activity.adapter);
    activity.listView.setDropListener(activity.dropListener);
    activity.listView.setRemoveListener(activity.removeListener);
  }

  public static void setPlaylistName(String name) {
    playlistName = name;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    MyApp.applyLocale(this);
    setRequestedOrientation(ScrobbleParam.getMode());
    setTheme(ThemeManager.getThemeId());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rearrange);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    // The field starts as null, so a fresh instance binds here; the connection object is kept so
    // that onDestroy can unbind it.
    if (null == audioPlayer) {
      connection = new RearrangeServiceConnection(this);
      AudioPlayer.bind(this, connection);
    }
    Button button = (Button) findViewById(R.id.button1);
    button.setOnClickListener(new RearrangeSaveClickListener(this));
    button = (Button) findViewById(R.id.button2);
    button.setOnClickListener(new RearrangeCancelClickListener(this));
    Button playButton = (Button) findViewById(R.id.play_and_rearrange_button);
    playButton.setOnClickListener(new RearrangeShuffleClickListener(this));
    titleView = (TextView) findViewById(R.id.text);
    listView = (TouchListView) findViewById(R.id.list);
    // Sent only after titleView and listView are assigned, so any handler work that touches them
    // finds them set.
    handler.sendEmptyMessage(1);
    analytics = new AnalyticsUtils();
    adManager = new BannerAdManager(this);
    adManager.scheduleRefresh();
  }

  @Override
  protected void onDestroy()
  {
    // The ad is torn down first, then the callback is unregistered only when a service was
    // connected, and last the service is unbound.
    adManager.destroyAd();
    adManager = null;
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
  protected void onResume()
  {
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

  // Consume the BACK key down event so BACK does not leave this screen.
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if ((event.getAction() == KeyEvent.ACTION_DOWN)
        && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
      // Only the down event is swallowed here; the matching up event still goes to super.
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * Yields true only when the service is connected and reports itself open; a RemoteException is
   * printed and gives false.
   */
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
}
