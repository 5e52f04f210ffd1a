/*
 * Shows the playback history as a list, loading records from a store backed by a writable SQLite
 * database that is opened in onCreate and closed in onDestroy. Each load checks every record
 * against its source, such as a file, a playlist, an album or a library path, and deletes records
 * that no longer match, so the list shows only playable entries. The activity binds to the player
 * service, removes single entries through a long-click dialog, and clears the whole history from a
 * menu available as both an options menu and an action menu opened with MENU. Static methods let
 * the listener, dialog and thread classes call back into a given instance.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.TextView;
import android.widget.Toast;

import com.beldazo.android.data.HistoryDatabaseHelper;
import com.beldazo.android.data.HistoryRecord;
import com.beldazo.android.data.HistoryStore;
import com.beldazo.android.data.MusicLibrary;
import com.beldazo.android.data.PlaylistStore;
import com.beldazo.android.data.ConnectivityChecker;
import com.beldazo.android.lib.ActionMenu;
import com.beldazo.android.lib.ValueListener;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.ScrobbleParam;
import com.beldazo.android.util.ThemeManager;
import com.beldazo.android.util.TimeFormat;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends FragmentActivity {

    /**
     * Read when the long-click dialog result arrives. Its record id and file name drive the delete
     * and its message.
     */
    static HistoryItem selectedItem = null;

    IAudioPlayer audioPlayer = null;
    private HistoryServiceConnection serviceConnection = null;

    private SQLiteDatabase database = null;
    /**
     * Stays null if the database could not be opened, in which case loadHistory does nothing.
     */
    HistoryStore historyStore = null;

    private Bitmap fileIcon = null;
    private Bitmap playlistIcon = null;
    private Bitmap musicIcon = null;
    private Bitmap errorIcon = null;
    private Bitmap folderIcon = null;
    private Bitmap linkIcon = null;
    ListView historyList = null;
    private TextView titleView = null;
    private TextView emptyView = null;

    boolean startedFromWidget = false;

    private BannerAdManager adManager = null;
    private AnalyticsUtils analytics = null;
    private ActionMenu menuHelper = null;

    IAudioPlayerCallback playerCallback = new HistoryCallback(this);

    // Handles messages posted to the UI thread.
    private HistoryHandler refreshHandler = new HistoryHandler(this);

    /**
     * Passed to the action menu in onCreate to receive its selections.
     */
    private final ValueListener menuListener = new HistoryMenuListener(this);

    /**
     * Routes an action menu choice into the same handler the options menu uses.
     */
    static void onMenuItemChosen(HistoryActivity activity, int id) {
        activity.handleMenuAction(id);
    }

    // Removes the selected entry from the history.
    static void onLongClickDialogResult(HistoryActivity activity, int dialogId, int which) {
        // Only choice 0 of dialog 0, the single delete item, acts. A positive delete count means
        // the record was removed; then only that adapter row is dropped, without reloading the
        // list.
        if (dialogId == 0 && which == 0) {
            if (activity.historyStore.delete(selectedItem.record.id) > 0) {
                ((HistoryItemAdapter) activity.historyList.getAdapter()).remove(selectedItem);
                MyApp.postMessage(String.format(MyApp.getLocale(),
                        activity.getString(R.string.msg_history_deleted), selectedItem.fileName), Toast.LENGTH_SHORT);
            } else {
                MyApp.postMessageRes(R.string.msg_failed, Toast.LENGTH_SHORT);
            }
        }
    }

    static void showLongClickDialog(HistoryActivity activity, String title) {
        // A single item, so a delete choice always arrives as index 0.
        HistoryDialogFragment.newInstance(title, new String[]{activity.getString(R.string.menu_delete_history)})
                .show(activity.getSupportFragmentManager(), "longClickDialog");
    }

    static void startCloseAllThread(HistoryActivity activity) {
        new Thread(new HistoryCloseAllRunnable(activity)).start();
    }

    static void refreshHistory(HistoryActivity activity) {
        // Entry point for other classes to rebuild the list from the store.
        activity.loadHistory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in the folder screen, the locale and theme are set before super.onCreate.
        MyApp.applyLocale(this);
        Intent intent = getIntent();
        startedFromWidget =
            intent.getBooleanExtra("com.beldazo.android.homewidget.starthistory", false);
        if (startedFromWidget) {
            MyApp.registerActivity(this);
            if (ConnectivityChecker.consumeItem(getApplicationContext())) {
                BannerAdManager.setAdsDisabled(false);
            }
        } else {
            setRequestedOrientation(ScrobbleParam.getMode());
        }
        setTheme(ThemeManager.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_main);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (audioPlayer == null) {
            // The connection is kept so that onDestroy unbinds with the same instance.
            serviceConnection = new HistoryServiceConnection(this);
            AudioPlayer.bind(this, serviceConnection);
        }

        // loadHistory picks the icon by record type: 1 fileIcon, 2 playlistIcon, 3 musicIcon, 6
        // errorIcon, 7 folderIcon, 8 linkIcon.
        fileIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_folder_small);
        playlistIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_playlist_small);
        musicIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_audio_folder_small);
        errorIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_audio_file_warn_small);
        folderIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_audio_instant_small);
        linkIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_folder_link_small);

        historyList = (ListView) findViewById(R.id.folderlist);
        titleView = (TextView) findViewById(R.id.folderpath);
        titleView.setText(R.string.title_history_main);
        emptyView = (TextView) findViewById(R.id.historyEmpty);
        // While the adapter has no rows, the list shows this text view instead.
        historyList.setEmptyView(emptyView);

        // Opens database for writing.
        HistoryDatabaseHelper helper =
                new HistoryDatabaseHelper(getApplicationContext());
        // The handle is kept so that onDestroy can close it.
        database = helper.getWritableDatabase();
        if (database != null) {
            historyStore = new HistoryStore(database);
        }

        Button bookmarksButton = (Button) findViewById(R.id.historyBookmarks);
        bookmarksButton.setOnClickListener(new HistoryBookmarksListener(this));

        Button closeButton = (Button) findViewById(R.id.folderClose);
        closeButton.setOnClickListener(new HistoryCloseListener(this));

        // The action menu has one item, and its id is the same one handleMenuAction checks.
        menuHelper = new ActionMenu(this, menuListener);
        menuHelper.addItem(getString(R.string.menu_history_clear),
                R.id.menu_history_clear);
        menuHelper.build();

        // Starts the setup through the handler.
        refreshHandler.sendEmptyMessage(1);

        analytics = new AnalyticsUtils();

        adManager = new BannerAdManager(this);
        adManager.scheduleRefresh();
    }

    @Override
    protected void onDestroy() {
        adManager.destroyAd();
        adManager = null;

        if (fileIcon != null) {
            fileIcon.recycle();
            fileIcon = null;
        }
        if (playlistIcon != null) {
            playlistIcon.recycle();
            playlistIcon = null;
        }
        if (musicIcon != null) {
            musicIcon.recycle();
            musicIcon = null;
        }
        if (errorIcon != null) {
            errorIcon.recycle();
            errorIcon = null;
        }
        if (folderIcon != null) {
            folderIcon.recycle();
            folderIcon = null;
        }
        if (linkIcon != null) {
            linkIcon.recycle();
            linkIcon = null;
        }
        try {
            if (audioPlayer != null) {
                audioPlayer.unregisterCallback(playerCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        AudioPlayer.unbind(this, serviceConnection);
        // The database is closed after the service is unbound, and the store that wraps it is
        // dropped with it.
        if (database != null) {
            database.close();
            database = null;
        }
        if (historyStore != null) {
            historyStore = null;
        }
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

    @Override
    protected void onResume() {
        super.onResume();
        adManager.resumeAd();
    }

    @Override
    protected void onPause() {
        adManager.pauseAd();
        super.onPause();
        // The action menu is dismissed so it does not stay open over a paused screen.
        if (menuHelper.isShowing()) {
            menuHelper.dismiss();
        }
    }

    // Show and handling code for the options menu.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared options menu; returning true lets it be shown.
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Always reports the selection as handled. Ids other than the clear item do nothing.
        super.onMenuItemSelected(featureId, item);
        int id = item.getItemId();
        handleMenuAction(id);
        return true;
    }

    private void handleMenuAction(final int id) {
        switch (id) {
        case R.id.menu_history_clear:
            // The list is reloaded after clearing, so the empty view appears.
            historyStore.clear();
            loadHistory();
            break;
        default: // Nothing to do
            break;
        }
    }

    // Closes the history on BACK and shows the menu on MENU.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // BACK finishes the activity at once. MENU opens the action menu unless it is already
        // showing. Only key-down events are consumed; everything else goes to the superclass.
        boolean result = false;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                result = true;
                finish();
                break;
            case KeyEvent.KEYCODE_MENU:
                result = true;
                if (!menuHelper.isShowing()) {
                    menuHelper.show();
                }
                break;
            default:
                break;
            }
        }
        if (!result) {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    final boolean isPlayerReady() {
        // Returns false when the service is not bound, when no track is open, or when the remote
        // call fails.
        boolean result = false;
        try {
            if ((audioPlayer != null) && audioPlayer.isOpen()) {
                result = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Records are deleted from the store while this loop walks the already-loaded list. Type 0 is
     * skipped without deleting. An unknown type gets no icon or label text, but still goes
     * through the track check below.
     */
    final void loadHistory() {
        // Builds a new entry list from every stored record on each call and replaces the adapter.
        // Records that fail a check are deleted from the store as they are met.
        if (historyStore != null) {
            List entries = new ArrayList();
            List<HistoryRecord> records = historyStore.loadAll();
            for (int i = 0; i < records.size(); i++) {
                HistoryRecord record = records.get(i);
                HistoryItem item = new HistoryItem(this);
                switch (record.type) {
                case 0:
                    continue; // No need to delete.
                case 1:
                    // A type 1 record stays only while its source file exists.
                    if (!FilerActivity.fileExists(record.source)) {
                        historyStore.delete(record.id);
                        continue;
                    }
                    item.icon = fileIcon;
                    item.label = String.format(MyApp.getLocale(),
                            "%s :", getString(R.string.hitem_direct));
                    item.detail = FilerActivity.getFileName(record.source);
                    break;
                case 2:
                    // A type 2 record names a playlist in source and a track in path; it stays
                    // only while that playlist still contains the track.
                    String playlistName = record.source;
                    String trackPath = record.path;
                    PlaylistStore playlistStore = new PlaylistStore(
                            getApplicationContext(), MyApp.getPlaylistsDir());
                    if (!playlistStore.containsTrack(playlistName, trackPath)) {
                        historyStore.delete(record.id);
                        continue;
                    }
                    item.icon = playlistIcon;
                    item.label = String.format(MyApp.getLocale(),
                            "%s :", getString(R.string.hitem_playlist));
                    item.detail = record.source;
                    break;
                case 3:
                    // A type 3 record stays only while the library still has tracks for the album
                    // in source.
                    if (!MusicLibrary.hasAlbumTracks(getApplicationContext(),
                            record.source)) {
                        historyStore.delete(record.id);
                        continue;
                    }
                    item.icon = musicIcon;
                    item.label = String.format(MyApp.getLocale(),
                            "%s :", getString(R.string.hitem_album));
                    item.detail = record.album;
                    break;
                case 6:
                    // Types 6, 7 and 8 each stay only while the library still has tracks for
                    // record.path. They differ only in icon and label.
                    if (!MusicLibrary.hasPathTracks(getApplicationContext(),
                            record.path)) {
                        historyStore.delete(record.id);
                        continue;
                    }
                    item.icon = errorIcon;
                    item.label = getString(R.string.hitem_path);
                    item.detail = "";
                    break;
                case 7:
                    if (!MusicLibrary.hasPathTracks(getApplicationContext(),
                            record.path)) {
                        historyStore.delete(record.id);
                        continue;
                    }
                    item.icon = folderIcon;
                    item.label = String.format(MyApp.getLocale(),
                            "%s :", getString(R.string.hitem_folder));
                    item.detail = record.source;
                    break;
                case 8:
                    if (!MusicLibrary.hasPathTracks(getApplicationContext(),
                            record.path)) {
                        historyStore.delete(record.id);
                        continue;
                    }
                    item.icon = linkIcon;
                    item.label = String.format(MyApp.getLocale(),
                            "%s :", getString(R.string.hitem_link));
                    item.detail = record.source;
                    break;
                default:
                    break;
                }
                // Right-aligns the position number.
                item.number = String.format(MyApp.getLocale(),
                        "%3d.", record.trackNumber);
                // For the number above, %3d pads to three characters before the dot: 7 gives "
                // 7." and 1234 gives "1234.". The time here is formatted from the saved playback
                // position.
                item.time = TimeFormat.formatDuration(
                        record.position, record.position);
                // This name is what the delete message shows after a long-click removal.
                item.fileName = FilerActivity.getFileName(record.path);

                // Deletes from history if the track is not found.
                if (!FilerActivity.fileExists(record.path)) {
                    // Even a record that passed its type check is deleted here when its track file
                    // is gone.
                    historyStore.delete(record.id);
                } else {
                    // The record is attached so a later long-click delete can use its id.
                    item.record = record;
                    entries.add(item);
                }
            }
            // Creates and sets an item list.
            HistoryItemAdapter adapter = new HistoryItemAdapter(
                    this, this, entries);
            // The listeners are set again with every new adapter.
            historyList.setOnItemClickListener(
                    new HistoryItemClickListener(this));
            historyList.setOnItemLongClickListener(
                    new HistoryItemLongClickListener(this));
            historyList.setAdapter(adapter);
        }
    }
}
