/*
 * A settings row that, when tapped, opens a fixed credits web page in any app that handles
 * ACTION_VIEW, with the app locale applied before the row's view is built.
 */
package com.beldazo.android.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.audioplayer.MyApp;

public class CreditsPreference extends Preference {
    public CreditsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected View onCreateView(ViewGroup parent) {
        MyApp.applyLocale(getContext());
        return super.onCreateView(parent);
    }

    @Override
    protected void onClick() {
        try {
            Uri uri = Uri.parse("http://player.example/credits.html");
            Intent act = new Intent(Intent.ACTION_VIEW, uri);
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context requires FLAG_ACTIVITY_NEW_TASK.
            act.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(act);
        } catch (ActivityNotFoundException ex) {
            // With no app able to view the page, the tap only logs the error and does nothing
            // else.
            ex.printStackTrace();
        }
    }
}
