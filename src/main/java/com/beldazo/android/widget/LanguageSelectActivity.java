/*
 * A full-window list of languages for the user to choose from. The first entry is the system
 * default, followed by the locales and display names from SupportedLanguages, in the same order.
 * Item clicks go to LanguageSelectItemClickListener and Cancel goes to
 * LanguageSelectCancelClickListener. The chosen result is delivered through the static listener
 * set with setListener before launch.
 */
package com.beldazo.android.widget;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.util.SupportedLanguages;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageSelectActivity extends FragmentActivity {
    /**
     * Static, so it must be set before the activity starts, and it is shared by all instances.
     */
    static LanguageSelectCallback listener = null;
    private ListView listView = null;
    List<Locale> languages = null;
    private List<String> displayNames = null;

    /**
     * 言語を選択した時のコールバック。
     * インスタンス変数に保持しないので注意。
     * @param listener コールバック
     */
    public static void setListener(LanguageSelectCallback listener) {
        LanguageSelectActivity.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApp.applyLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_select);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setTitle(R.string.title_language);

        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        listView = (ListView)findViewById(R.id.solid_item_list);

        final Button cancelButton =
                (Button)findViewById(R.id.solid_wide_button_cancel);
        cancelButton.setOnClickListener(
                new LanguageSelectCancelClickListener(this));

        final SupportedLanguages languageProvider =
                new SupportedLanguages();
        // The lists are copied into new ArrayLists, so the inserts below do not change the
        // provider's own lists.
        languages =
                new ArrayList<Locale>(languageProvider.getLocales());
        displayNames = 
                new ArrayList<String>(languageProvider.getDisplayNames());
        // Position 0 is the system default, so list position n (n ≥ 1) is provider index n-1.
        // LanguageSelectDialogPreference undoes the same shift with getLocale(index - 1).
        languages.add(0, Locale.getDefault());
        displayNames.add(0, getString(R.string.text_system_default));

        final LanguageListAdapter adapter =
            new LanguageListAdapter(this, this, displayNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(
                new LanguageSelectItemClickListener(this));
    }
}
