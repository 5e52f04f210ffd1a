/*
 * Settings entry that shows the library and favorites folders in its summary and lets the user
 * pick a new storage root. onClick clears MusicFolderCache, points FolderSelectActivity at the
 * current root, registers this preference as its static pick listener and starts it;
 * onFolderSelected stores the chosen path and calls notifyChanged so the summary is rebuilt on the
 * next bind.
 */
package com.beldazo.android.widget;

import android.content.Context;
import android.content.Intent;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.data.MusicLibrary;
import com.beldazo.android.util.MusicFolderCache;

public class MusicFolderSelectDialogPreference extends DialogPreference implements FolderSelectCallback {

	public MusicFolderSelectDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
	    MyApp.applyLocale(getContext());
	    
	    return super.onCreateView(parent);
	}
	
	@Override
	protected void onBindView(View view) {
		// The summary is built only when shared preferences are available; "-" is shown when the
		// library has no root path.
		if (getSharedPreferences() != null)
		{
			MusicLibrary mediaLib = new MusicLibrary(getContext(), MyApp.getStorageRoot());
			String summaryText = getContext().getString(R.string.settings_music_folder_summary) +
					getContext().getString(R.string.myplaylist_mylibrary) + ": " 
							+ (mediaLib.hasRootPath() ? mediaLib.getRootPath() : "-") + "\n" +
							getContext().getString(R.string.myplaylist_favorites) + ": " + MyApp.getStorageRoot();
			setSummary(summaryText);
		}
        super.onBindView(view);
	}
	
	@Override
	protected void onClick() {
		MusicFolderCache.clearCache();
		FolderSelectActivity.setCurrentPath(MyApp.getStorageRoot());
		FolderSelectActivity.setPickListener(this);
		
		Intent intent = new Intent(getContext(), FolderSelectActivity.class);
		getContext().startActivity(intent);
	}

	@Override
	public final void onFolderSelected(String path) {
		// A null path leaves the storage root unchanged.
		if (path != null)
		{
			MyApp.setStorageRoot(path);
			notifyChanged();
		}
	}
}
