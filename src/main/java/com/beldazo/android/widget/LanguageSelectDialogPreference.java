/*
 * A settings row that shows the stored language choice as its summary and opens
 * LanguageSelectActivity when tapped. The stored int is 0 for the system default, or a
 * SupportedLanguages index plus one. When a new choice arrives through onLanguageSelected, it is
 * saved, applied with MyApp.setLocale, and the hosting activity is restarted so the new language
 * shows.
 */
package com.beldazo.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.audioplayer.MyApp;
import com.beldazo.android.audioplayer.R;
import com.beldazo.android.util.SupportedLanguages;

import java.util.Locale;

public class LanguageSelectDialogPreference extends DialogPreference
        implements LanguageSelectCallback {
    public LanguageSelectDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected View onCreateView(ViewGroup parent) {
        MyApp.applyLocale(getContext());
        return super.onCreateView(parent);
    }

    @Override
    protected void onBindView(View view) {
        final SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            final String summary;
            // A missing key reads as 0, so a user who never chose shows the system-default text.
            final int index = prefs.getInt(getKey(), 0);
            if (index == 0) {
                summary = getContext().getString(R.string.text_system_default);
            } else {
                final SupportedLanguages languageProvider =
                        new SupportedLanguages();
                final Locale locale =
                        languageProvider.getLocale(index - 1);
                // Each locale's name is shown in that locale's own language; for example, Japanese
                // is shown as "日本語".
                summary = locale.getDisplayName(locale);
            }
            setSummary(summary);
        }
        super.onBindView(view);
    }
    
    @Override
    protected void onClick() {
        // The callback goes through a static setter, so it is registered before the activity
        // starts.
        LanguageSelectActivity.setListener(this);
        final Intent intent = new Intent(getContext(), LanguageSelectActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public final void onLanguageSelected(int which, Locale locale) {
        final SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            // Choosing the current entry again returns early, with no locale change and no
            // restart.
            if (prefs.getInt(getKey(), 0) == which) {
                return;
            }
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(getKey(), which);
            // commit writes synchronously, so the new value is stored before the activity is
            // restarted below.
            editor.commit();
        }

        MyApp.setLocale(getContext(), locale);

        final Context context = getContext();
        // The context must be an Activity; any other context makes this cast throw.
        final Activity activity = (Activity)context;
        // Activity.recreate only exists from Honeycomb on, so older versions finish the activity
        // and start it again with its original intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            final Intent intent = activity.getIntent();
            activity.finish();
            context.startActivity(intent);
        } else {
            activity.recreate();
        }
    }
}
