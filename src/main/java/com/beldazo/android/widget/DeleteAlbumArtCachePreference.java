/*
 * A settings row that first asks for confirmation through YesNoActivity. onClick writes the dialog
 * texts and this object as the listener into YesNoActivity's static setters, then starts it. If
 * the user confirms, onConfirm sets CacheInitializeActivity's mode to 1 and starts that screen.
 */
package com.beldazo.android.widget;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;

public class DeleteAlbumArtCachePreference extends Preference
        implements YesNoCallback {
    private Context context = null;
    /**
     * Stays null until onBindView runs with shared preferences available; onClick passes it as the
     * dialog message.
     */
    private String summaryText = null;
    
    public DeleteAlbumArtCachePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        MyApp.applyLocale(getContext());
        return super.onCreateView(parent);
    }

    @Override
    protected void onBindView(View view) {
        if (getSharedPreferences() != null) {
            summaryText = context.getString(R.string.summary_delete_album_art_cache);
            setSummary(summaryText);
        }
        super.onBindView(view);
    }
    
    @Override
    protected void onClick() {
        // All dialog settings go through static setters, so they must be in place before
        // startActivity below.
        YesNoActivity.setDialogTitle(
                context.getString(R.string.title_delete_album_art_cache));
        YesNoActivity.setDialogMessage(summaryText);
        YesNoActivity.setPositiveText(
                context.getString(R.string.text_ok));
        YesNoActivity.setNegativeText(
                context.getString(R.string.text_cancel));
        YesNoActivity.setResultListener(this);
        Intent i = new Intent(context, YesNoActivity.class);
        context.startActivity(i);
    }

    @Override
    public final void onConfirm() {
        // The mode is written before the launch because it is passed only through the static
        // field.
        CacheInitializeActivity.setMode(1);
        Intent i = new Intent(context, CacheInitializeActivity.class);
        context.startActivity(i);
    }
}
