/*
 * A settings row whose tap passes its context to e_2.a().b(...), with the app locale applied
 * before the row's view is built.
 */
package com.beldazo.android.widget;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.appbrain.e_2;
import com.beldazo.android.audioplayer.MyApp;

public class InterstitialPreference extends Preference {
    public InterstitialPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected View onCreateView(ViewGroup parent) {
        MyApp.applyLocale(getContext());
        return super.onCreateView(parent);
    }

    @Override
    protected void onBindView(View view) {
        // The return value is discarded; binding then continues as in the base Preference.
        getSharedPreferences();
        super.onBindView(view);
    }
    
    @Override
    protected void onClick() {
        e_2.a().b(getContext());
    }
}
