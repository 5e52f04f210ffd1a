/*
 * Shows the saved bookmarks in a list and lets the user delete them or edit their comments.
 * onCreate binds the audio player service, decodes the row icons, wires the views and queues
 * message 1 on uiHandler. loadBookmarks turns each stored bookmark file into a BookmarkItem row
 * whose icon depends on the bookmark type and on whether its source and file still exist. The
 * delete and comment callbacks act on the static selectedItem through store and the list adapter,
 * so selectedItem must be set before they run. onDestroy recycles the bitmaps, removes the player
 * callback and unbinds the service.
 */
package com.beldazo.android.audioplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldazo.android.data.Bookmark;
import com.beldazo.android.data.BookmarkStore;
import com.beldazo.android.data.ConnectivityChecker;
import com.beldazo.android.data.MusicLibrary;
import com.beldazo.android.data.PlaylistStore;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.ScrobbleParam;
import com.beldazo.android.util.ThemeManager;
import com.beldazo.android.util.TimeFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookmarksActivity extends FragmentActivity {
    /**
     * Static, so it is shared across instances. onLongClickMenuSelected and updateComment
     * dereference it without a null check, so it must point at the row being acted on before
     * either one runs.
     */
    static BookmarkItem selectedItem = null;
    /**
     * These bitmaps are decoded once in onCreate and shared by every row built in loadBookmarks.
     * onDestroy recycles them and sets them to null.
     */
    Bitmap folderIcon = null;
    Bitmap audioIcon = null;
    Bitmap bookIcon = null;
    Bitmap defaultIcon = null;
    Bitmap imageIcon = null;
    Bitmap videoIcon = null;
    Bitmap textIcon = null;
    /**
     * Null until the service connection supplies it; isPlayerReady and onDestroy check for that.
     */
    IAudioPlayer audioPlayer = null;
    /**
     * loadBookmarks replaces this with a new store on each call, and the delete and comment
     * callbacks use the most recent one.
     */
    BookmarkStore store = null;
    ListView listView = null;
    private TextView titleView = null;
    private TextView emptyView = null;
    /**
     * Set from the intent extra in onCreate. When true, the activity registers with MyApp and
     * skips the orientation request.
     */
    boolean fromHomeWidget = false;
    private BannerAdManager adManager = null;
    private AnalyticsUtils analytics = null;
    IAudioPlayerCallback playerListener = new BookmarksPlayerCallback(this);
    private BookmarksServiceConnection connection = null;
    private BookmarkUpdateHandler uiHandler = new BookmarkUpdateHandler(this);

    /**
     * Only dialog id 0 is handled. which 0 deletes the selected bookmark and which 1 opens a text
     * dialog prefilled with its current comment, matching the order of the entries built in
     * showLongClickDialog.
     */
    static void onLongClickMenuSelected(BookmarksActivity activity, int dialogId, int which) {
        if (dialogId == 0) {
            if (which == 0) {
                // The row is removed from the adapter only after the store reports success, so a
                // failed delete leaves the list unchanged and shows the failure message.
                if (activity.store.delete(selectedItem.bookmark.id)) {
                    ((BookmarkListAdapter) activity.listView.getAdapter()).remove(selectedItem);
                    MyApp.postMessageRes(R.string.msg_bookmark_deleted, Toast.LENGTH_SHORT);
                } else {
                    MyApp.postMessageRes(R.string.msg_failed, Toast.LENGTH_SHORT);
                }
            } else if (1 == which) {
                BookmarkTextDialog.newInstance(activity.getString(R.string.menu_comment), selectedItem.bookmark.comment)
                        .show(activity.getSupportFragmentManager(), "commentInputDialog");
            }
        }
    }

    static void showLongClickDialog(BookmarksActivity activity, String title) {
        // The entry order here defines the which values handled in onLongClickMenuSelected: 0 is
        // delete and 1 is comment.
        BookmarkChoiceDialog.newInstance(title, new String[]{activity.getString(R.string.menu_delete_bookmark), activity.getString(R.string.menu_comment)})
                .show(activity.getSupportFragmentManager(), "longClickDialog");
    }

    static void updateComment(BookmarksActivity activity, String comment) {
        // The comment is set on the in-memory bookmark before the store update, so the object
        // keeps the new text even if update returns false. The list is redrawn only on success.
        selectedItem.bookmark.comment = comment;
        if (activity.store.update(selectedItem.bookmark)) {
            ((BookmarkListAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
        }
    }

    static void startCloseAllThread(BookmarksActivity activity) {
        // The close-all work runs on a new background thread, not on the caller's thread.
        new Thread(new BookmarksCloseAllRunnable(activity)).start();
    }

    /**
     * Rebuilds the whole list: a new store, one BookmarkItem per loaded file, then a new adapter.
     * Files for which BookmarkStore.load returns null are skipped.
     */
    static void loadBookmarks(BookmarksActivity activity) {
            activity.store = new BookmarkStore(MyApp.getDataFolder());
            List<BookmarkItem> items = new ArrayList<>();
            List files = activity.store.listFiles();
            for (int i = 0; i < files.size(); i++) {
                BookmarkItem item = new BookmarkItem(activity);
                File file = (File) files.get(i);
                Bookmark bookmark = BookmarkStore.load(file);
                if (bookmark != null) {
                    // Icons fall back to the default one when the bookmarked source is gone
                    switch (bookmark.type) {
                        case 0:
                            // continue skips the item before it is added, so type 0 bookmarks
                            // never appear in the list.
                            continue;
                        case 1:
                            if (FilerActivity.fileExists(bookmark.source)) {
                                item.icon = activity.folderIcon;
                            } else {
                                item.icon = activity.defaultIcon;
                            }
                            // The label is the localized name followed by " :". The detail is
                            // FilerActivity.getFileName of the source.
                            item.label = String.format(MyApp.getLocale(), "%s :", activity.getString(R.string.hitem_direct));
                            item.detail = FilerActivity.getFileName(bookmark.source);
                            break;
                        case 2: {
                            String path = bookmark.source;
                            String fileName = bookmark.file;
                            // A new PlaylistStore is created for each type 2 bookmark. The book
                            // icon is used only when the playlist still contains the bookmarked
                            // track.
                            if (new PlaylistStore(activity.getApplicationContext(), MyApp.getPlaylistsDir()).containsTrack(path, fileName)) {
                                item.icon = activity.bookIcon;
                            } else {
                                item.icon = activity.defaultIcon;
                            }
                            item.label = String.format(MyApp.getLocale(), "%s :", activity.getString(R.string.hitem_playlist));
                            item.detail = bookmark.source;
                            break;
                        }
                        case 3:
                            if (MusicLibrary.hasAlbumTracks(activity.getApplicationContext(), bookmark.source)) {
                                item.icon = activity.audioIcon;
                            } else {
                                item.icon = activity.defaultIcon;
                            }
                            item.label = String.format(MyApp.getLocale(), "%s :", activity.getString(R.string.hitem_album));
                            item.detail = bookmark.title;
                            break;
                        case 6:
                            // Types 6, 7 and 8 all pass the bookmarked file, not the source, to
                            // hasPathTracks. They differ only in icon, label and detail, and type
                            // 6 shows no detail.
                            if (MusicLibrary.hasPathTracks(activity.getApplicationContext(), bookmark.file)) {
                                item.icon = activity.imageIcon;
                            } else {
                                item.icon = activity.defaultIcon;
                            }
                            item.label = activity.getString(R.string.hitem_path);
                            item.detail = "";
                            break;
                        case 7:
                            if (MusicLibrary.hasPathTracks(activity.getApplicationContext(), bookmark.file)) {
                                item.icon = activity.videoIcon;
                            } else {
                                item.icon = activity.defaultIcon;
                            }
                            item.label = String.format(MyApp.getLocale(), "%s :", activity.getString(R.string.hitem_folder));
                            item.detail = bookmark.source;
                            break;
                        case 8:
                            if (MusicLibrary.hasPathTracks(activity.getApplicationContext(), bookmark.file)) {
                                item.icon = activity.textIcon;
                            } else {
                                item.icon = activity.defaultIcon;
                            }
                            item.label = String.format(MyApp.getLocale(), "%s :", activity.getString(R.string.hitem_link));
                            item.detail = bookmark.source;
                            break;
                        // Unknown types keep whatever icon and label a new BookmarkItem starts
                        // with, but they are still added to the list.
                        default:
                            break;
                    }
                    // For auto-saved bookmarks, whatever the type, the type label is replaced and
                    // the detail is cleared.
                    if (bookmark.isAutoSaved()) {
                        item.label = activity.getString(R.string.hitem_auto_saved);
                        item.detail = "";
                    }
                    // The track number is right-aligned in three characters with a trailing dot,
                    // e.g. 7 becomes "  7." and 123 becomes "123.".
                    item.number = String.format(MyApp.getLocale(), "%3d.", Integer.valueOf(bookmark.trackNumber));
                    long position = bookmark.position;
                    item.time = TimeFormat.formatDuration(position, position);
                    item.fileName = FilerActivity.getFileName(bookmark.file);
                    // This check runs after the type-specific choice, so a missing bookmarked file
                    // forces the default icon over any icon set above.
                    if (!FilerActivity.fileExists(bookmark.file)) {
                        item.icon = activity.defaultIcon;
                    }
                    item.bookmark = bookmark;
                    items.add(item);
                }
            }
            BookmarkListAdapter adapter = new BookmarkListAdapter(activity, activity, items);
            activity.listView.setOnItemClickListener(new BookmarkClickListener(activity));
            activity.listView.setOnItemLongClickListener(new BookmarkLongClickListener(activity));
            activity.listView.setAdapter(adapter);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and before any strings are loaded, so the
        // views and later getString calls use it.
        MyApp.applyLocale(this);
        this.fromHomeWidget = getIntent().getBooleanExtra("com.beldazo.android.homewidget.startbookmarks", false);
        if (this.fromHomeWidget) {
            MyApp.registerActivity(this);
            // On the home widget path only, a true result from consumeItem turns ads back on
            // through setAdsDisabled(false).
            if (ConnectivityChecker.consumeItem(getApplicationContext())) {
                BannerAdManager.setAdsDisabled(false);
            }
        } else {
            // Launches from other places take their orientation from ScrobbleParam; home widget
            // launches keep the default orientation.
            setRequestedOrientation(ScrobbleParam.getMode());
        }
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // layout uses it.
        setTheme(ThemeManager.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmarks_layout);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // On a new instance audioPlayer is still null here, so a connection is created and bound.
        // onDestroy unbinds with this same connection.
        if (this.audioPlayer == null) {
            this.connection = new BookmarksServiceConnection(this);
            AudioPlayer.bind(this, this.connection);
        }
        this.folderIcon = BitmapFactory.decodeResource(getResources(), R.drawable.folder);
        this.bookIcon = BitmapFactory.decodeResource(getResources(), R.drawable.book);
        this.audioIcon = BitmapFactory.decodeResource(getResources(), R.drawable.audio);
        this.defaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.doc);
        this.imageIcon = BitmapFactory.decodeResource(getResources(), R.drawable.image);
        this.videoIcon = BitmapFactory.decodeResource(getResources(), R.drawable.video);
        this.textIcon = BitmapFactory.decodeResource(getResources(), R.drawable.txt);
        this.listView = (ListView) findViewById(R.id.bm_list);
        this.titleView = (TextView) findViewById(R.id.title);
        this.titleView.setText(R.string.bookmarks_title);
        this.emptyView = (TextView) findViewById(R.id.empty);
        // ListView shows the empty view whenever the adapter has no rows, including before the
        // first adapter is set.
        this.listView.setEmptyView(this.emptyView);
        ((Button) findViewById(R.id.btn_bottom_action)).setOnClickListener(new BookmarksCloseListener(this));
        ((Button) findViewById(R.id.btn_history)).setOnClickListener(new BookmarksHistoryClickListener(this));
        // Further setup is handed to uiHandler as message 1 instead of running inline.
        this.uiHandler.sendEmptyMessage(1);
        this.analytics = new AnalyticsUtils();
        // onPause, onResume and onDestroy all use this manager without a null check.
        this.adManager = new BannerAdManager(this);
        this.adManager.scheduleRefresh();
    }

    protected void onDestroy() {
        this.adManager.destroyAd();
        this.adManager = null;
        // Each icon is recycled and set to null to free its pixel memory. No row may draw these
        // bitmaps after this point.
        if (this.folderIcon != null) {
            this.folderIcon.recycle();
            this.folderIcon = null;
        }
        if (this.bookIcon != null) {
            this.bookIcon.recycle();
            this.bookIcon = null;
        }
        if (this.audioIcon != null) {
            this.audioIcon.recycle();
            this.audioIcon = null;
        }
        if (this.defaultIcon != null) {
            this.defaultIcon.recycle();
            this.defaultIcon = null;
        }
        if (this.imageIcon != null) {
            this.imageIcon.recycle();
            this.imageIcon = null;
        }
        if (this.videoIcon != null) {
            this.videoIcon.recycle();
            this.videoIcon = null;
        }
        if (this.textIcon != null) {
            this.textIcon.recycle();
            this.textIcon = null;
        }
        // The callback is removed before unbinding, while the remote player can still be reached.
        // A RemoteException is only logged, so destruction goes on.
        try {
            if (this.audioPlayer != null) {
                this.audioPlayer.unregisterCallback(this.playerListener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        AudioPlayer.unbind(this, this.connection);
        super.onDestroy();
    }

    protected void onPause() {
        this.adManager.pauseAd();
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        this.adManager.resumeAd();
    }

    protected void onStart() {
        super.onStart();
        AnalyticsUtils.trackScreen(this);
    }

    protected void onStop() {
        AnalyticsUtils.stopTracking();
        super.onStop();
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a BACK key-down is intercepted: it finishes the activity and is consumed. Every
        // other event, including BACK key-up, goes to the default dispatch.
        if (event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        finish();
        return true;
    }

    /**
     * Reports whether the bound player says it is open. Returns false while no player is bound or
     * when the remote call fails.
     */
    final boolean isPlayerReady() {
        boolean result = false;
        try {
            if (this.audioPlayer != null) {
                result = this.audioPlayer.isOpen();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
