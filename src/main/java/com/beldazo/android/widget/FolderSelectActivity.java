/*
 * A full-window folder picker that lists only subfolders accepted by
 * MusicFolderCache.containsMusic. onCreate binds the audio player service, wires the OK and Cancel
 * buttons, falls back to "/" when the static currentPath does not exist, and sends message 1 to
 * the handler. showCurrentFolder either opens CacheInitializeActivity in mode 2 when the cache is
 * not ready, or lists currentPath. showFolder is the one place that changes currentPath and
 * rebuilds the list. Back moves up one level, or closes the screen at the root.
 */
package com.beldazo.android.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldazo.android.audioplayer.FilerActivity;
import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.service.AudioPlayer;
import com.beldazo.android.service.IAudioPlayer;
import com.beldazo.android.service.IAudioPlayerCallback;
import com.beldazo.android.util.AnalyticsUtils;
import com.beldazo.android.util.AudioFileUtil;
import com.beldazo.android.util.MusicFolderCache;
import com.beldazo.android.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderSelectActivity extends FragmentActivity {
    /**
     * Static, so it survives between instances; it is written by setCurrentPath, by the onCreate
     * fallback and by each successful showFolder.
     */
    static String currentPath = null;
    static FolderSelectCallback pickListener = null;
    IAudioPlayer audioPlayer = null;
    private FolderSelectServiceConnection connection = null;
    private TextView pathView = null;
    ListView listView = null;
    Bitmap folderIcon = null;
    /**
     * Both maps are keyed by folder path and read by showFolder to restore scroll state; an offset
     * must exist for every path that has a position.
     */
    Map<String, Integer> positionByPath = null;
    Map<String, Integer> offsetByPath = null;
    private File rootDir = null;
    private AnalyticsUtils analytics = null;
    IAudioPlayerCallback playerCallback = new FolderSelectPlayerCallback(this);
    private FolderSelectHandler handler = new FolderSelectHandler(this);

    /**
     * キャッシュが準備できていなければ初期化画面を開き、
     * そうでなければカレントフォルダを表示する。
     */
    static void showCurrentFolder(FolderSelectActivity activity) {
        // When the cache is not ready, nothing is listed here; onRestart lists currentPath when
        // this screen comes back to the front.
        if (!MusicFolderCache.isReady()) {
            CacheInitializeActivity.setMode(2);
            activity.startActivity(new Intent(activity, CacheInitializeActivity.class));
        } else {
            activity.showFolder(currentPath);
        }
    }

    /**
     * カレントフォルダに設定する。
     * @param path カレントフォルダ
     */
    public static void setCurrentPath(String path) {
        currentPath = path;
    }
    
    /**
     * フォルダを選択した時のコールバック。
     * インスタンス変数に保持しないので注意。
     * @param listener コールバック
     */
    public static void setPickListener(FolderSelectCallback listener) {
        pickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApp.applyLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_select);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (audioPlayer == null) {
            connection = new FolderSelectServiceConnection(this);
            AudioPlayer.bind(this, connection);
        }

        setTitle(R.string.title_folder_select);

        // The window is stretched to fill the screen in both directions.
        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);

        positionByPath = new HashMap<String, Integer>();
        offsetByPath = new HashMap<String, Integer>();
        // The icon is decoded once per instance and recycled in onDestroy.
        folderIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.list_folder);
        pathView = (TextView)findViewById(R.id.folder_select_path);
        listView = (ListView)findViewById(R.id.solid_item_list);

        final Button okButton =
                (Button)findViewById(R.id.solid_wide_button_ok);
        okButton.setOnClickListener(new FolderSelectOkClickListener(this));

        final Button cancelButton =
                (Button)findViewById(R.id.solid_wide_button_cancel);
        cancelButton.setOnClickListener(
                new FolderSelectCancelClickListener(this));

        rootDir = new File("/");
        // A currentPath that fileExists rejects is replaced by "/", so the list always starts from
        // an existing path.
        if (!FilerActivity.fileExists(currentPath)) {
            currentPath = rootDir.getPath();
        }
        
        handler.sendEmptyMessage(1);

        analytics = new AnalyticsUtils();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared after recycling so the recycled bitmap is not reached through it
        // later.
        if (folderIcon != null) {
            folderIcon.recycle();
            folderIcon = null;
        }
        try {
            if (audioPlayer != null) {
                audioPlayer.unregisterCallback(playerCallback);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        AudioPlayer.unbind(this, connection);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the cache screen: the cache is built now, so the folder can be listed.
        showFolder(currentPath);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracking starts here and is stopped by the static stopTracking in onStop.
        analytics.trackScreen(this);
    }

    @Override
    protected void onStop() {
        AnalyticsUtils.stopTracking();
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // For example, "/sdcard/Music" shows "/sdcard". If showFolder rejects the parent, it
            // returns early and the screen stays where it is.
            File current = new File(currentPath);
            if (isRootDir(current)) {
                finish();
            } else {
                showFolder(current.getParent());
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    final boolean isPlayerReady() {
        boolean result = false;
        try {
            if (audioPlayer != null) {
                result = audioPlayer.isOpen();
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        return result;
    }
    
    /**
     * Returns early, leaving the list and currentPath as they were, for a null path, a
     * non-directory, or a folder whose listFiles returns null.
     */
    final void showFolder(String path) {
        if (path == null) {
            return;
        }
        
        File f = new File(path);

        if (!f.isDirectory()) {
            return;
        }

        File[] files = f.listFiles();
        if (files == null) {
            return;
        }

        // File.getPath normalises the path, so "/sdcard/" is stored as "/sdcard" and the map keys
        // stay consistent.
        currentPath = f.getPath();
        pathView.setText(currentPath);
        List<String> names = new ArrayList<String>();
        if (files != null) {
            for (File file : files) {
                // Entries for which isHiddenEntry returns true are skipped. The rest are kept
                // only if they are directories that containsMusic accepts.
                if (PathUtils.isHiddenEntry(path, file.getName())) {
                    continue;
                }
                if (!file.isDirectory()) {
                    continue;
                }
                if (MusicFolderCache.containsMusic(file)) {
                    // The trailing "/" marks each entry as a folder, so "Music" is shown as
                    // "Music/".
                    names.add(file.getName() + "/");
                }
            }
        }
        // Sorting runs before "../" is inserted, so the parent entry always stays at position 0.
        AudioFileUtil.sortByName(names);
        if (!isRootDir(f)) {
            names.add(0, "../");
        }
        
        // A new listener and adapter are attached on every call, replacing the previous folder's
        // list.
        listView.setOnItemClickListener(new FolderSelectItemClickListener(this));
        
        FolderListAdapter adapter = new FolderListAdapter(this, this, names);
        listView.setAdapter(adapter);
        
        if (positionByPath.containsKey(currentPath)) {
            int pos = positionByPath.get(currentPath);
            // If this path has no entry in offsetByPath, unboxing the null value would throw.
            int offset = offsetByPath.get(currentPath);
            listView.setSelectionFromTop(pos, offset);
        }
    }

    /**
     * Paths are compared in canonical form, so "/sdcard/.." counts as the root. The method returns
     * true when either File is null, and false when canonicalisation fails.
     */
    private boolean isRootDir(File dir) {
        if (dir != null && rootDir != null) {
            boolean result = false;
            String dirPath = null;
            String rootPath = null;
            try {
                dirPath = dir.getCanonicalPath();
                rootPath = rootDir.getCanonicalPath();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if ((dirPath != null) && (rootPath != null)) {
                if (dirPath.equals(rootPath)) {
                    result = true;
                }
            }
            return result;
        } else {
            return true;
        }
    }
}
