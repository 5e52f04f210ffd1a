/*
 * Browses folders under the storage root and lists the subfolders that hold music, followed by
 * supported audio files, in a ListView. It binds to the player service in onCreate, and a message
 * sent to refreshHandler then starts the folder setup, which either lists a folder or hands off to
 * CacheInitializeActivity while the music folder cache is not usable. The static fields
 * currentFolder, selectedItem and selectedPath are shared with the listener and dialog classes.
 * Dialog results come back through the static on...Result methods, keyed by dialog id. Scroll
 * positions are kept per folder so a listing can be restored.
 */
package com.beldazo.android.audioplayer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldazo.android.data.ConnectivityChecker;
import com.beldazo.android.data.PlaylistStore;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.AudioFileUtil;
import com.beldazo.android.util.BannerAdManager;
import com.beldazo.android.util.MusicFolderCache;
import com.beldazo.android.util.PathUtil;
import com.beldazo.android.util.PathUtils;
import com.beldazo.android.util.ScrobbleParam;
import com.beldazo.android.util.ThemeManager;
import com.beldazo.android.widget.CacheInitializeActivity;
import com.beldazo.android.widget.MoreInfoActivity;
import com.beldazo.android.widget.PlaylistAddingActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FilerActivity extends FragmentActivity {

    /**
     * Stays null until assigned outside this class; isPlayerReady and onDestroy check for null
     * before using it.
     */
    IAudioPlayer audioPlayer = null;
    private FilerServiceConnection serviceConnection = null;

    /**
     * Static, so it outlives a single activity instance and setupFolder can reopen the last
     * folder. After a successful listFolder it always ends with "/", and it is used as the key
     * into the scroll maps.
     */
    static String currentFolder = null;
    /**
     * Read by the dialog result handlers, so it must still hold the entry the dialog was opened
     * for when the result arrives. A name ending in "/" marks a folder.
     */
    static FileEntry selectedItem = null;
    /**
     * Full path of the selected entry. It is passed to the service for deletion and to the
     * playlist code.
     */
    static String selectedPath = null;
    private Bitmap upIcon = null;
    private Bitmap folderIcon = null;
    private Bitmap fileIcon = null;
    private TextView pathView = null;
    ListView fileList = null;

    /**
     * Rebuilt by showAddToPlaylistDialog. Index 0 is the new-playlist label and index i+1 is the
     * i-th playlist file without its extension, so the choice index from dialog 1 reads straight
     * into it.
     */
    String[] playlistNames = null;

    // Properties for keeping scroll position.
    Map scrollPositions = null;
    /**
     * Both maps use the same folder key and hold Integer values. listFolder checks only
     * scrollPositions and then unboxes the value from both maps, so entries must always be put and
     * removed in pairs.
     */
    Map scrollOffsets = null;

    /**
     * Read from the launching intent. When true, the activity registers with MyApp and the
     * orientation set from ScrobbleParam is skipped.
     */
    boolean startedFromWidget = false;

    // Starts from the storage root when true.
    boolean initFolders = false;

    private BannerAdManager adManager = null;
    private AnalyticsUtils analytics = null;

    /**
     * The same callback instance is unregistered in onDestroy.
     */
    IAudioPlayerCallback playerCallback = new FilerServiceCallback(this);

    // Handles messages posted to the UI thread.
    FilerHandler refreshHandler = new FilerHandler(this);

    // Deletes the selected file once the deletion is confirmed.
    static void onConfirmDialogResult(FilerActivity activity, int dialogId) {
        // Only dialog id 3 acts. The first visible row and the pixel top of the first child are
        // saved before the delete; an empty list gives offset 0. A RemoteException from the
        // service counts as a failed delete.
        if (3 == dialogId) {
            View firstChild = activity.fileList.getChildAt(0);
            int position = activity.fileList.getFirstVisiblePosition();
            int offset = (firstChild != null) ? firstChild.getTop() : 0;
            activity.scrollPositions.put(currentFolder, position);
            activity.scrollOffsets.put(currentFolder, offset);
            boolean deleted;
            try {
                // The file is deleted through the player service, not with File.delete in this
                // process.
                deleted = activity.audioPlayer.deleteFile(selectedPath);
            } catch (RemoteException e) {
                e.printStackTrace();
                deleted = false;
            }
            // On success only the adapter row is removed and the folder is not listed again. After
            // the messages, both scroll entries for the folder are dropped.
            if (deleted) {
                ((FileEntryAdapter) activity.fileList.getAdapter()).remove(selectedItem);
                MyApp.postMessage(activity.getString(R.string.msg_file_deleted), Toast.LENGTH_SHORT);
            } else {
                MyApp.postMessage(activity.getString(R.string.msg_failed), Toast.LENGTH_LONG);
            }
            activity.scrollPositions.remove(currentFolder);
            activity.scrollOffsets.remove(currentFolder);
        }
    }

    static void onChoiceDialogResult(FilerActivity activity, int dialogId, int which) {
        // Dialog 0 is the file long-click menu. The choice indices follow the item order in
        // showLongClickDialog: 0 add to playlist, 1 more info, 2 delete.
        if (dialogId == 0) {
            switch (which) {
                case 0:
                    activity.showAddToPlaylistDialog();
                    break;
                case 1:
                    MoreInfoActivity.launch(activity, selectedPath);
                    break;
                case 2:
                    // The confirmation text is filled with the bare file name of selectedPath.
                    // Nothing is deleted until the confirmation dialog is answered.
                    FilerConfirmDialog.newInstance(String.format(MyApp.getLocale(),
                            activity.getString(R.string.confirm_delete_file), getFileName(selectedPath)))
                            .show(activity.getSupportFragmentManager(), "fileDeleteConfirmationDialog");
                    break;
                default:
                    break;
            }
        } else if (1 == dialogId) {
            if (which == 0) {
                activity.showNewPlaylistDialog(new PlaylistStore(
                        activity.getApplicationContext(), MyApp.getPlaylistsDir()).nextPlaylistName());
            } else if (selectedItem.name.endsWith("/")) {
                PlaylistAddingActivity.launchForFolder(activity, activity.playlistNames[which], selectedPath);
            } else {
                activity.addToPlaylist(activity.playlistNames[which], selectedPath);
            }
        } else if (4 == dialogId && which == 0) {
            activity.showAddToPlaylistDialog();
        }
    }

    static void onInputDialogResult(FilerActivity activity, int dialogId, String text) {
        // Dialog 2 is the new-playlist name input. Empty text reopens the input with an empty
        // default, so no playlist with an empty name is created. Otherwise the name is used the
        // same way as an existing playlist in dialog 1.
        if (2 == dialogId) {
            if (text.isEmpty()) {
                activity.showNewPlaylistDialog("");
            } else if (selectedItem.name.endsWith("/")) {
                PlaylistAddingActivity.launchForFolder(activity, text, selectedPath);
            } else {
                activity.addToPlaylist(text, selectedPath);
            }
        }
    }

    /**
     * Uses id 4 with a single item, so its result always arrives as choice 0.
     */
    static void showFolderLongClickDialog(FilerActivity activity, String title) {
        FilerChoiceDialog.newInstance(4, title,
                new String[]{activity.getString(R.string.title_add_to_playlist)})
                .show(activity.getSupportFragmentManager(), "folderLongClickDialog");
    }

    /**
     * Uses id 0. The order of the three items is what onChoiceDialogResult relies on.
     */
    static void showLongClickDialog(FilerActivity activity, String title) {
        FilerChoiceDialog.newInstance(0, title,
                new String[]{activity.getString(R.string.title_add_to_playlist),
                activity.getString(R.string.more_info),
                activity.getString(R.string.menu_delete)})
                .show(activity.getSupportFragmentManager(), "longClickDialog");
    }

    static void startCloseAllThread(FilerActivity activity) {
        // FilerCloseAllRunnable runs on its own thread, off the UI thread.
        new Thread(new FilerCloseAllRunnable(activity)).start();
    }

    // Decides the first folder and lists it, or starts the cache initialization.
    static void setupFolder(FilerActivity activity) {
        // Picks the start folder in this order: the storage root when initFolders is set, else
        // currentFolder, else the parent of the playing track, else the storage root. For example,
        // with no current folder and "/storage/music/a/b.mp3" playing, the path becomes
        // "/storage/music/a". A RemoteException or an IOException from getCanonicalPath is
        // printed, and nothing is listed.
        try {
            if (activity.initFolders) {
                currentFolder = MyApp.getStorageRoot();
                LibraryActivity.setViewMode(1);
            }
            String path;
            if (currentFolder != null) {
                path = currentFolder;
            } else {
                String playingPath = activity.audioPlayer.getCurrentPath();
                if (playingPath != null && !playingPath.isEmpty()) {
                    path = getParentPath(playingPath);
                } else {
                    path = MyApp.getStorageRoot();
                }
            }
            File folder = new File(path);
            File root = new File(MyApp.getStorageRoot());
            // Canonical paths resolve ".." and symbolic links, so a path whose real location is
            // outside the storage root falls back to the root.
            if (!folder.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                path = MyApp.getStorageRoot();
            }
            // A folder that no longer exists also falls back to the root.
            if (!fileExists(path)) {
                path = MyApp.getStorageRoot();
            }
            // When the cache is not ready, or is still building, the chosen path is stored in
            // currentFolder and CacheInitializeActivity starts with mode 2 or 12 respectively.
            // Only a ready, idle cache lets the folder be listed here.
            if (MusicFolderCache.isReady()) {
                if (MusicFolderCache.isBuilding()) {
                    currentFolder = path;
                    CacheInitializeActivity.setMode(12);
                    activity.startActivity(new Intent(activity, CacheInitializeActivity.class));
                } else {
                    activity.listFolder(path);
                }
            } else {
                currentFolder = path;
                CacheInitializeActivity.setMode(2);
                activity.startActivity(new Intent(activity, CacheInitializeActivity.class));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets other classes choose the folder that a later setupFolder or listing step starts from.
     */
    public static void setCurrentFolder(String path) {
        currentFolder = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale and the theme are applied before super.onCreate, because the theme has to be
        // in place before the views are inflated.
        MyApp.applyLocale(this);
        Intent intent = getIntent();
        startedFromWidget =
            intent.getBooleanExtra("com.beldazo.android.homewidget.startfolders", false);
        if (startedFromWidget) {
            MyApp.registerActivity(this);
            // When consumeItem returns true, ads are switched back on for the banner.
            if (ConnectivityChecker.consumeItem(getApplicationContext())) {
                BannerAdManager.setAdsDisabled(false);
            }
        } else {
            setRequestedOrientation(ScrobbleParam.getMode());
        }
        initFolders =
            intent.getBooleanExtra("com.beldazo.android.homewidget.initfolders", false);
        setTheme(ThemeManager.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_main);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (audioPlayer == null) {
            // The connection object is kept so that onDestroy unbinds with the same instance.
            serviceConnection = new FilerServiceConnection(this);
            AudioPlayer.bind(this, serviceConnection);
        }

        // Raw maps are used, so listFolder casts the values back to Integer.
        scrollPositions = new HashMap();
        scrollOffsets = new HashMap();

        // Each icon is decoded once and shared by every list entry. onDestroy recycles them.
        upIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_go_up_folder_small);
        folderIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_folder_small);
        fileIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_playlist_circle);

        pathView = (TextView) findViewById(R.id.folderpath);

        fileList = (ListView) findViewById(R.id.folderlist);

        Button closeButton = (Button) findViewById(R.id.folderClose);
        closeButton.setOnClickListener(new FilerCloseListener(this));

        Button playlistsButton = (Button) findViewById(R.id.folderPlaylists);
        playlistsButton.setOnClickListener(new FilerPlaylistsListener(this));

        Button cacheButton = (Button) findViewById(R.id.folderStopCache);
        cacheButton.setOnClickListener(new FilerCacheListener(this));

        // Starts the setup through the handler.
        refreshHandler.sendEmptyMessage(1);

        analytics = new AnalyticsUtils();

        adManager = new BannerAdManager(this);
        adManager.scheduleRefresh();
    }

    @Override
    protected void onDestroy() {
        // The ad is torn down first. The callback is unregistered before unbinding, and a
        // RemoteException there is only printed, so the unbind still runs.
        adManager.destroyAd();
        adManager = null;

        if (upIcon != null) {
            upIcon.recycle();
            upIcon = null;
        }
        if (folderIcon != null) {
            folderIcon.recycle();
            folderIcon = null;
        }
        if (fileIcon != null) {
            fileIcon.recycle();
            fileIcon = null;
        }
        try {
            if (audioPlayer != null) {
                audioPlayer.unregisterCallback(playerCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        AudioPlayer.unbind(this, serviceConnection);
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

        // Screen tracking is paired: it starts in onStart and stops in onStop.
        analytics.trackScreen(this);
    }

    @Override
    protected void onStop() {
        analytics.stopTracking();
        super.onStop();
    }

    // Goes to parent folder when BACK is pressed.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a BACK key-down is consumed. At the storage root it finishes the activity;
        // elsewhere it lists the parent folder. For example, "/storage/music/a/" becomes
        // "/storage/music", because File drops the trailing slash. Every other event, including
        // BACK key-up, goes to the superclass.
        boolean result = false;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                result = true;
                if (isRootFolder(currentFolder)) {
                    finish();
                } else {
                    listFolder(getParentPath(currentFolder));
                }
            }
        }
        if (!result) {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * Returns false when the service is not bound, when no track is open, or when the remote call
     * fails.
     */
    final boolean isPlayerReady() {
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
     * A null path, a missing folder or an unreadable one (listFiles returns null) changes nothing:
     * not currentFolder, the path view or the list.
     */
    final void listFolder(final String path) {
        if (path != null) {

            List fileNames = new ArrayList();
            List folderNames = new ArrayList();
            File folder = new File(path);
            if (folder.exists()) {
                File[] listFiles = folder.listFiles();
                if (listFiles != null) {
                    for (int i = 0; i < listFiles.length; i++) {
                        String name = listFiles[i].getName();
                        // Hidden entries are skipped. A directory is listed only if the music
                        // folder cache reports music in it, and a file only if its extension is
                        // supported.
                        if (!PathUtils.isHiddenEntry(path, name)) {
                            if (listFiles[i].isDirectory()) {
                                if (MusicFolderCache.containsMusic(listFiles[i])) {
                                    // The trailing "/" is what the dialog handlers use to tell
                                    // folders from files.
                                    folderNames.add(name + "/");
                                }
                            } else if (AudioFileUtil.isSupportedExtension(name)) {
                                fileNames.add(name);
                            }
                        }
                    }
                    // currentFolder is updated only after a successful listing and is normalized
                    // to end in "/", so it matches the keys in the scroll maps.
                    currentFolder = path;
                    if (!currentFolder.endsWith("/")) {
                        currentFolder += "/";
                    }
                    pathView.setText(currentFolder);

                    // Folders and files are sorted separately so all folders come before all
                    // files.
                    AudioFileUtil.sortByName(fileNames);
                    AudioFileUtil.sortByName(folderNames);

                    List fileEntries = new ArrayList();

                    // The "../" entry is added only below the storage root, so BACK and this entry
                    // stop at the root.
                    if (!isRootFolder(path)) {
                        FileEntry up = new FileEntry(this);
                        up.icon = folderIcon;
                        up.name = "../";
                        up.detail = "";
                        up.thumbnail = upIcon;
                        fileEntries.add(up);
                    }

                    for (int i = 0; i < folderNames.size(); i++) {
                        FileEntry folderEntry = new FileEntry(this);
                        folderEntry.icon = folderIcon;
                        folderEntry.name = (String) folderNames.get(i);
                        folderEntry.detail = "FOLDER";
                        folderEntry.thumbnail = null;
                        fileEntries.add(folderEntry);
                    }
                    for (int i = 0; i < fileNames.size(); i++) {
                        FileEntry fileEntry = new FileEntry(this);
                        fileEntry.icon = fileIcon;
                        fileEntry.name = (String) fileNames.get(i);
                        // Shows the extension in upper case, for example "song.flac" gives "FLAC".
                        // Locale.US keeps the case mapping the same on every device locale.
                        fileEntry.detail = getExtension(fileEntry.name).toUpperCase(Locale.US);
                        fileEntry.thumbnail = null;
                        fileEntries.add(fileEntry);
                    }

                    // Creates and sets an item list.
                    FileEntryAdapter adapter = new FileEntryAdapter(this, this, fileEntries);
                    // The listeners are set again on every listing, together with a new adapter.
                    fileList.setOnItemClickListener(
                            new FilerItemClickListener(this));
                    fileList.setOnItemLongClickListener(
                            new FilerItemLongClickListener(this));
                    fileList.setAdapter(adapter);
                    // Restores the saved first row and its pixel offset, if this folder has a
                    // saved position.
                    if (scrollPositions.containsKey(currentFolder)) {
                        int position = (Integer) scrollPositions.get(currentFolder);
                        int offset = (Integer) scrollOffsets.get(currentFolder);
                        fileList.setSelectionFromTop(position, offset);
                    }
                }
            }
        }
    }

    /**
     * Opens the playlist store, appends the path to the named playlist, then posts a short
     * confirmation naming that playlist.
     */
    final void addToPlaylist(String name, String path) {
        PlaylistStore playlistStore = new PlaylistStore(
                getApplicationContext(), MyApp.getPlaylistsDir());
        playlistStore.appendToPlaylist(name, path);
        String toast = String.format(
                MyApp.getLocale(), getString(R.string.toast_added), name);
        MyApp.postMessage(toast, Toast.LENGTH_SHORT);
    }

    /**
     * Compares the resolved forms of the path and the storage root. A null result from either side
     * also counts as the root, so BACK finishes the activity instead of navigating.
     */
    private static boolean isRootFolder(String path) {
        boolean result = false;
        String fromPart = PathUtil.resolvePath(path);
        String toPart = PathUtil.resolvePath(MyApp.getStorageRoot());
        if ((fromPart == null) || (toPart == null) ||
            fromPart.equals(toPart)) {
            result = true;
        }
        return result;
    }

    public static FilenameFilter getFileFilter(final String filter) {
        return new SuffixFilenameFilter(filter);
    }

    public static boolean fileExists(final String pathname) {
        return ((pathname != null) && new File(pathname).exists());
    }

    /**
     * A null input gives "". File.getParent returns null for a path with no parent, such as "/".
     */
    public static String getParentPath(final String pathname) {
        String parent = "";
        if (pathname != null) {
            parent = new File(pathname).getParent();
        }
        return parent;
    }

    /**
     * For example, "/a/b.mp3" gives "b.mp3"; a null input gives "".
     */
    public static String getFileName(final String pathname) {
        String name = "";
        if (pathname != null) {
            name = new File(pathname).getName();
        }
        return name;
    }

    /**
     * Cuts at the last dot: "a.b.mp3" gives "a.b", ".hidden" gives "", a name with no dot is
     * returned unchanged, and null stays null.
     */
    public static String stripExtension(final String name) {
        String proper = name;
        if (proper != null) {
            int index = proper.lastIndexOf(".");
            if (index != -1) {
                proper = proper.substring(0, index);
            }
        }
        return proper;
    }

    /**
     * Takes the text after the last dot: "a.b.mp3" gives "mp3", "x." gives "", and a name with no
     * dot or null gives "".
     */
    public static String getExtension(final String name) {
        String ext = "";
        if (name != null) {
            int index = name.lastIndexOf(".");
            if (index != -1) {
                ext = name.substring(index + 1);
            }
        }
        return ext;
    }

    /**
     * A null file listing counts as zero playlists. For example, with two playlist files the array
     * has three entries: the new-playlist label, then both names without extensions, in the order
     * the listing returned them.
     */
    final void showAddToPlaylistDialog() {
        String title = getString(R.string.title_add_to_playlist);
        File[] listFiles = PlaylistStore.listPlaylistFiles(MyApp.getPlaylistsDir());
        int nPlaylistFiles = 0;
        if (listFiles != null) {
            nPlaylistFiles = listFiles.length;
        }
        // Puts the new playlist entry first, followed by the existing playlists.
        playlistNames = new String[nPlaylistFiles + 1];
        playlistNames[0] = getString(R.string.ord_new_playlist);
        for (int i = 0; i < nPlaylistFiles; i++) {
            String name = listFiles[i].getName();
            playlistNames[i + 1] = stripExtension(name);
        }
        // Dialog id 1 routes the choice to the playlist branch of onChoiceDialogResult.
        DialogFragment fragment = FilerChoiceDialog.newInstance(
                1,
                title, playlistNames);
        fragment.show(getSupportFragmentManager(), "addToPlaylistDialog");
    }

    /**
     * The given name is prefilled in the input. The entered text comes back through
     * onInputDialogResult.
     */
    final void showNewPlaylistDialog(final String name) {
        String title = getString(R.string.title_new_playlist);
        String message = getString(R.string.box_new_playlist);
        DialogFragment fragment = FilerInputDialog.newInstance(title, name, message);
        fragment.show(getSupportFragmentManager(), "newPlaylistDialog");
    }
}
